/*
 * Tests the mini player, the full player and car mode against a media session through
 * PlayerHarness. The harness is created unconnected, so each test chooses when to connect and
 * whether home hosts the player. Every step polls with idleUntil on a named condition, because the
 * session state, the service position and the views all update asynchronously; the name says what
 * was being awaited. The full player is found by the tag "max_player_fragment" and the mini player
 * by "min_player_fragment", both in the activity's fragment manager.
 */
package com.nordetor.ser.presentation.screens.player

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.media.PlayerHarness
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.carMode.PlayerCardModeFragment
import com.nordetor.ser.presentation.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player screens of a playback activity follow the session and drive it. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreensTest {
    @get:Rule
    val h = PlayerHarness(connected = false)

    /**
     * The cast fails the test if no fragment has the full player's tag.
     */
    private fun full() = h.activity.supportFragmentManager.findFragmentByTag("max_player_fragment") as PlayerFragment

    @Test
    fun miniPlayerFollowsTheSession() {
        h.connect()
        val mini = h.activity.supportFragmentManager.findFragmentByTag("min_player_fragment")!!.requireView()
        h.play(0, h.podcast("ref-0301"))
        // The expected title is "Episodio " followed by the queued id.
        h.idleUntil("the episode's title") { mini.findViewById<TextView>(R.id.programTitle).text == "Episodio ref-0301" }
        h.idleUntil("the pause button") { mini.findViewById<View>(R.id.pauseButton).visibility == View.VISIBLE }
        // The pause goes through the transport controls rather than the screen, so the play button
        // appearing afterwards shows that the mini player follows the session itself.
        h.controller!!.transportControls.pause()
        h.idleUntil("paused") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        h.idleUntil("the play button") { mini.findViewById<View>(R.id.playButton).visibility == View.VISIBLE }
    }

    @Test
    fun homeShowsTheMiniPlayerAboveTheMenuAndItsTapOpensTheFullPlayer() {
        h.connect(home = true)
        val home = h.activity as HomeActivity
        h.play(0, h.podcast("ref-0311"))
        // The collapsed sheet shows the mini player on screen, just above the bottom menu.
        val mini = home.findViewById<View>(R.id.min_player_container)
        // top gives the view's y position in the window. The check passes when the mini player has
        // a height, starts on screen, and its bottom edge is no lower than the bottom menu's top.
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        h.idleUntil("the mini player on screen") {
            mini.height > 0 && top(mini) >= 0 && top(mini) + mini.height <= top(home.binding.bottomMenu)
        }
        // Its tap opens the full player, which fades in over it.
        h.activity.supportFragmentManager.findFragmentByTag("min_player_fragment")!!.requireView().performClick()
        h.idleUntil("the full player") {
            // An alpha of 1 means the fade-in has finished, and only then is the mini player
            // expected to be GONE.
            home.bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED && home.findViewById<View>(R.id.max_player_container).alpha == 1f
        }
        assertEquals(View.GONE, mini.visibility)
    }

    @Test
    fun fullPlayerSeeksFifteenSecondsForwardAndBackInAProgrammeEpisode() {
        h.connect(home = true)
        val detail = h.programme("14")
        h.playFrom(detail, h.audios(detail).first())
        val full = full()
        val controls = h.controller!!.transportControls
        val position = { h.service.tritonManager.player!!.position }
        // Pauses and waits until the view model's position equals the player's, so the next button
        // press starts from a position the screen also knows; returns that position.
        fun pausedAt(): Int {
            controls.pause()
            h.idleUntil("paused") { h.sessionState == PlaybackStateCompat.STATE_PAUSED && full.viewModel.playerStatus.value?.statePlayer?.getStatePosition() == position().toLong() }
            return position()
        }
        // Starting from 13,000 ms: if the pause holds there, forward must land exactly on 28,000.
        // The later rewind starts from at least that position, so the 15-second step back never
        // reaches zero and nothing clamps it.
        controls.seekTo(13_000)
        val at = pausedAt()
        full.binding!!.forwardButton.performClick()
        h.idleUntil("15 s forward") { position() == at + 15_000 }
        controls.play()
        h.idleUntil("playing") { h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        val later = pausedAt()
        full.binding!!.rewindButton.performClick()
        h.idleUntil("15 s back") { position() == later - 15_000 }
    }

    @Test
    fun fullPlayerSkipsAndShares() {
        h.connect()
        val full = full()
        h.play(0, h.podcast("ref-0401"), h.podcast("ref-0402"))
        // The next button becomes enabled only once the two-item queue has reached the full
        // player.
        h.idleUntil("the full player's item") { full.requireView().findViewById<View>(R.id.next_button).isEnabled }
        full.requireView().findViewById<View>(R.id.next_button).performClick()
        h.idleUntil("the next episode") { h.service.currentItemId == "ref-0402" && h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        // The share is clicked again on each poll until shareText fills.
        h.idleUntil("the share") { full.requireView().findViewById<View>(R.id.share_container).performClick(); full.shareText.isNotEmpty() }
        // The text must end with a blank line and the link of ref-0402, the episode now playing,
        // and not the first one.
        assertTrue(full.shareText, full.shareText.endsWith("\n\nhttps://station.example/audio/ref-0402"))
    }

    @Test
    fun carOptionOfTheMenuOpensCarModeAndTheQueueListShowsTheQueue() {
        h.connect(home = true)
        val home = h.activity as HomeActivity
        // Lengths in milliseconds, as the player and the seed's audioLength keep them.
        h.play(1, h.podcast("ref-0501", duration = "600000"), h.podcast("ref-0502", duration = "3600000"))
        val full = full()
        h.idleUntil("the full player's item") { full.viewModel.currentItem?.itemId == "ref-0502" }
        // "Escuchar en el coche" in the full player's menu (offered to a logged-in listener) opens car mode.
        full.binding!!.menuButton.performClick()
        h.idleUntil("the menu") { full.childFragmentManager.findFragmentByTag("player_menu") != null }
        val menu = full.childFragmentManager.findFragmentByTag("player_menu") as ContextualDialogFragment
        h.idleUntil("the menu's options") { menu.adapter.items.isNotEmpty() }
        // single() fails if the menu offers no car option or more than one.
        menu.onClickOption(menu.adapter.items.single { it.type == ContextualDialogFragment.ContextualItemType.CAR })
        val host = home.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        h.idleUntil("car mode") { host.childFragmentManager.primaryNavigationFragment is PlayerCardModeFragment }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.bottomSheet.state)
        val car = host.childFragmentManager.primaryNavigationFragment as PlayerCardModeFragment
        h.idleUntil("car mode's episode") { car.binding!!.textTitle.text == "Episodio ref-0502" }
        h.idleUntil("car mode's pause button") { car.binding!!.buttonPause.visibility == View.VISIBLE }

        // The full player's queue list: one row per queued episode, the playing one first, each with its length.
        val list = full.binding!!.trackRecycler
        h.idleUntil("the queue list") { list.adapter!!.itemCount == 2 }
        // A tall layout binds both rows, so neither view holder lookup returns null.
        list.layout(0, 0, 1080, 10_000)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Episodio ref-0502", "Episodio ref-0501"), rows.map { it.findViewById<TextView>(R.id.player_item_title).text.toString() })
        // 3,600,000 ms is one hour and shows as "01:00:00 h", while 600,000 ms is ten minutes and
        // shows as "10:00 min", without an hours field.
        assertEquals(listOf("01:00:00 h", "10:00 min"), rows.map { it.findViewById<TextView>(R.id.player_item_subtitle).text.toString() })
    }
}
