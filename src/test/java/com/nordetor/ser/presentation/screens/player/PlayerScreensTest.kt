package com.nordetor.ser.presentation.screens.player

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.media.PlayerHarness
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.carMode.PlayerCardModeFragment
import com.nordetor.ser.presentation.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 5: the player screens of a playback activity follow the session and drive it. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreensTest {
    @get:Rule
    val h = PlayerHarness()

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

    @Test
    fun carModeAndQueueListShowTheQueue() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = home.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        host.navController.navigate(R.id.playerCarModeFragment)
        h.idleUntil("car mode") { host.childFragmentManager.primaryNavigationFragment is PlayerCardModeFragment }
        val car = host.childFragmentManager.primaryNavigationFragment as PlayerCardModeFragment
        // Lengths in seconds, as the app's mappers queue them (audioLength).
        h.play(1, h.podcast("ref-0501", duration = "600"), h.podcast("ref-0502", duration = "3600"))
        h.idleUntil("car mode's episode") { car.binding!!.textTitle.text == "Episodio ref-0502" }
        h.idleUntil("car mode's pause button") { car.binding!!.buttonPause.visibility == View.VISIBLE }

        // The full player's queue list: one row per queued episode, the playing one first, each with its length.
        val full = h.activity.supportFragmentManager.findFragmentByTag("max_player_fragment") as PlayerFragment
        val list = full.binding!!.trackRecycler
        h.idleUntil("the queue list") { list.adapter!!.itemCount == 2 }
        list.layout(0, 0, 1080, 10_000)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Episodio ref-0502", "Episodio ref-0501"), rows.map { it.findViewById<TextView>(R.id.player_item_title).text.toString() })
        assertEquals(listOf("01:00:00 h", "10:00 min"), rows.map { it.findViewById<TextView>(R.id.player_item_subtitle).text.toString() })
    }
}
