package com.nordetor.serplayer.service

import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import app.media.PlayerHarness
import com.nordetor.ser.data.alarm.framework.StopMediaBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: the media session of the player service answers its controls. */
@RunWith(RobolectricTestRunner::class)
class SERPlayerServiceTest {
    @get:Rule
    val h = PlayerHarness()

    @Test
    fun sessionControlsPauseSeekAndSkip() {
        h.play(0, h.podcast("ref-0101"), h.podcast("ref-0102"))
        val controls = h.controller!!.transportControls
        controls.seekTo(30_000)
        h.idleUntil("the seek") { h.service.tritonManager.player!!.position >= 30_000 }
        controls.skipToNext()
        h.idleUntil("the next episode") { h.service.currentItemId == "ref-0102" && h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(1, h.controller!!.playbackState.extras!!.getInt("id"))
        controls.pause()
        h.idleUntil("paused") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        controls.play()
        h.idleUntil("playing again") { h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        // The stop-media broadcast pauses through the session as well.
        StopMediaBroadcastReceiver().onReceive(h.app, Intent())
        h.idleUntil("paused by the broadcast") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
    }
}
