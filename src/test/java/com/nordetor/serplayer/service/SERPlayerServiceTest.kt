/*
 * Drives the player service's media session through its transport controls and checks what the
 * session and the player report back. The PlayerHarness rule is built with connected = false, so
 * each test calls connect itself, the second with home = true. Each test starts playback, sends
 * one control, then waits with idleUntil for the state that control should reach before sending
 * the next. The second test also reads the listener's history kept by
 * RemoteUserPreferencesManager.
 */
package com.nordetor.serplayer.service

import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import app.media.PlayerHarness
import com.nordetor.ser.data.alarm.framework.StopMediaBroadcastReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userpreferences.RemoteUserPreferencesManager

/** The media session of the player service answers its controls. */
@RunWith(RobolectricTestRunner::class)
class SERPlayerServiceTest {
    @get:Rule
    val h = PlayerHarness(connected = false)

    @Test
    fun sessionControlsPauseSeekAndSkip() {
        h.connect()
        h.play(0, h.podcast("ref-0101"), h.podcast("ref-0102"))
        val controls = h.controller!!.transportControls
        controls.seekTo(30_000)
        // seekTo takes milliseconds, the unit the player's position is compared in here, so 30_000
        // is thirty seconds.
        h.idleUntil("the seek") { h.service.tritonManager.player!!.position >= 30_000 }
        controls.skipToNext()
        h.idleUntil("the next episode") { h.service.currentItemId == "ref-0102" && h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        // The id 1 matches the place of "ref-0102" in the list handed to play, where "ref-0101" is
        // at 0.
        assertEquals(1, h.controller!!.playbackState.extras!!.getInt("id"))
        controls.pause()
        h.idleUntil("paused") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        controls.play()
        h.idleUntil("playing again") { h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        // The stop-media broadcast pauses through the session as well.
        StopMediaBroadcastReceiver().onReceive(h.app, Intent())
        h.idleUntil("paused by the broadcast") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
    }

    @Test
    fun programmeEpisodeIsKeptInTheHistoryAndResumesWhereItStopped() {
        h.connect(home = true)
        val detail = h.programme("14")
        val (episode, other) = h.audios(detail)
        h.playFrom(detail, episode)
        val controls = h.controller!!.transportControls
        controls.seekTo(60_000)
        // The seek is not awaited: the pause follows at once, and only the paused state is waited
        // for.
        controls.pause()
        h.idleUntil("paused at one minute") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        // The listener's history holds the episode, under the podcast's MiviRia id and account, at one minute.
        val history = RemoteUserPreferencesManager(h.app, "SER", "test")
        fun kept() = runBlocking { history.getListeningDocument("1001", episode, detail.viewModel.m2Account) }
            ?.listeningHistory?.firstOrNull()
        // The history counts seconds: the 60_000 ms seek shows up as a timePlayed of 60.
        h.idleUntil("the history") { kept()?.timePlayed?.toInt() == 60 }
        assertEquals(listOf("5001", episode, false), kept()!!.let { listOf(it.idMiviRia, it.idref, it.fullPlayed) })
        // Another episode, then back: it goes on from one minute.
        h.playFrom(detail, other)
        h.playFrom(detail, episode)
        // The window from 60 000 to 70 000 ms shows that the second play went on from the kept
        // minute.
        h.idleUntil("resumed") { h.service.tritonManager.player!!.position >= 60_000 }
        assertTrue(h.service.tritonManager.player!!.position < 70_000)
    }
}
