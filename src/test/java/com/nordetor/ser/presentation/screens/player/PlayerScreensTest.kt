package com.nordetor.ser.presentation.screens.player

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import app.media.PlayerHarness
import com.nordetor.ser.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: the player screens of a playback activity follow the session and drive it. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreensTest {
    private lateinit var h: PlayerHarness

    @Before
    fun start() {
        h = PlayerHarness().connect()
    }

    @After
    fun stop() = h.stop()

    @Test
    fun miniPlayerFollowsTheSession() {
        val mini = h.activity.supportFragmentManager.findFragmentByTag("min_player_fragment")!!.requireView()
        h.play(0, h.podcast("ref-0301"))
        h.idleUntil("the episode's title") { mini.findViewById<TextView>(R.id.programTitle).text == "Episodio ref-0301" }
        h.idleUntil("the pause button") { mini.findViewById<View>(R.id.pauseButton).visibility == View.VISIBLE }
        h.controller!!.transportControls.pause()
        h.idleUntil("paused") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        h.idleUntil("the play button") { mini.findViewById<View>(R.id.playButton).visibility == View.VISIBLE }
    }

    @Test
    fun fullPlayerSkipsAndShares() {
        val full = h.activity.supportFragmentManager.findFragmentByTag("max_player_fragment") as PlayerFragment
        h.play(0, h.podcast("ref-0401"), h.podcast("ref-0402"))
        h.idleUntil("the full player's item") { full.requireView().findViewById<View>(R.id.next_button).isEnabled }
        full.requireView().findViewById<View>(R.id.next_button).performClick()
        h.idleUntil("the next episode") { h.service.currentItemId == "ref-0402" && h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        h.idleUntil("the share") { full.requireView().findViewById<View>(R.id.share_container).performClick(); full.shareText.isNotEmpty() }
        assertTrue(full.shareText, full.shareText.endsWith("\n\nhttps://station.example/audio/ref-0402"))
    }
}
