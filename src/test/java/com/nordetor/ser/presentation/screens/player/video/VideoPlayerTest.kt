/*
 * Robolectric tests that open the two video screens the way the app does and check what they show.
 * Each test calls the screen's start helper on a plain caller activity, takes the intent that call
 * queued, and builds the target activity from it. The list player is reached through its
 * NavHostFragment's primary navigation fragment. That fragment's view model is then driven
 * directly with changeVideo, or through taps on the settings control. The YouTube screen is
 * checked through the HTML its web view was loaded with. Every step that posts work is followed by
 * idle(), so background results and delayed posts land before the assertions.
 */
package com.nordetor.ser.presentation.screens.player.video

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.player5.VideoPlayerViewEntry
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerState
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.videoplayers.player.PlayerType
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.content.Intent
import org.junit.Rule
import testsupport.StandIns
import testsupport.fingerTap

/**
 * Video: a list of videos in VideoPlayerActivity (its graph's VideoPlayerFragment, the view model
 * from Koin, the pre-roll asked of the IMA stand-in), and a YouTube video in YoutubeActivity.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    /**
     * JUnit only picks up a rule through a public member, so the annotation targets the property's
     * getter.
     */
    @get:Rule val standIns = StandIns()
    /** The screen that opens the players (they are started from an activity). */
    private val caller by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Each of the 20 rounds sleeps 20 ms of real time, so background threads can post their
     * results. It then moves the main looper's clock 100 ms, running those posts and any delayed
     * ones that fall due. In all that is about 400 ms of wall time and 2 s of looper time.
     */
    private fun idle() = repeat(20) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aListOfVideosPlaysAndWrapsAround() {
        // Five videos, v1 to v5, started at index 0, so the screen opens on v1 and index 4 is the
        // last one.
        val videos = (1..5).map {
            DetailDomainEntity.VideoDomainEntity(videoId = "v$it", name = "Vídeo $it", nameProgram = "Hora 14",
                url = "https://video.radio.example/ser/v$it.mp4", image = "https://img.radio.example/v$it.jpg")
        }
        VideoPlayerActivity.start(caller, VideoPlayerViewEntry("pbs", 0, videos))
        // The start helper only queues the intent on the caller, so the activity under test gets
        // the same extras the app would pass.
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        idle()
        val host = activity.supportFragmentManager.fragments.first() as NavHostFragment
        // The primary navigation fragment of the nav host is the destination currently on screen.
        val fragment = host.childFragmentManager.primaryNavigationFragment as VideoPlayerFragment
        val viewModel = fragment.viewModel
        assertEquals("v1", viewModel.currentVideo.videoId)
        // Back from the first video goes round to the last, forward from the last to the first.
        viewModel.changeVideo(-1)
        idle()
        assertEquals("v5", viewModel.currentVideo.videoId)
        // single() fails if no LiveData source, or more than one, holds a Metadata state, so this
        // also checks that one title follows the current video.
        val metadata = viewModel.liveDataSources.map { it.value }.filterIsInstance<VideoPlayerState.Metadata>().single()
        assertEquals("Vídeo 5", metadata.title)
        viewModel.changeVideo(1)
        // Checked before idle(): the current video changes as soon as changeVideo returns, and
        // only the player's rebuild waits for the looper.
        assertEquals("v1", viewModel.currentVideo.videoId)
        idle()
        // The new video went to a fresh player in the screen, which plays it: no pre-roll, as the
        // ad stand-ins answer with no ad.
        val player = fragment.videoPlayer!!
        // A non-null parent means the new player was attached to the fragment's view hierarchy.
        assertTrue(player.parent != null)
        assertEquals("https://video.radio.example/ser/v1.mp4", player.videoUrl)
        // A visible video view means playback is not held back behind an ad.
        assertEquals(View.VISIBLE, player.playerBinding.videoView.visibility)
    }

    @Test
    fun theQualityDialogKeepsTheStandardQuality() {
        val videos = listOf(DetailDomainEntity.VideoDomainEntity(videoId = "v1", name = "Vídeo 1", url = "https://video.radio.example/ser/v1.mp4"))
        VideoPlayerActivity.start(caller, VideoPlayerViewEntry("pbs", 0, videos))
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        val host = activity.supportFragmentManager.fragments.first() as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as VideoPlayerFragment
        // The control is looked up in the fragment's own view, where the tap has to land to open
        // the quality dialog.
        val settings = fragment.requireView().findViewById<View>(com.nordetor.ser.R.id.settings_control)
        fingerTap(settings)
        idle()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        // The items are read through the list's adapter in order, so position 2 is "Estándar".
        assertEquals(listOf("Automática", "Baja", "Estándar"), (0 until dialog.listView.count).map { dialog.listView.adapter.getItem(it).toString() })
        shadowOf(dialog).clickOnItem(2)
        // The dialog is closed with its negative button. The later check at position 2 shows that
        // clicking the item alone keeps the choice.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // A tap on the screen shows its controls again; opened again, the dialog marks the quality picked.
        fingerTap(fragment.requireView())
        idle()
        fingerTap(settings)
        idle()
        val again = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        // The identity check makes sure a new dialog was built, so its checked row comes from the
        // stored choice and not from the old dialog.
        assertTrue(again !== dialog)
        assertEquals(2, again.listView.checkedItemPosition)
    }

    @Test
    fun theVideoPlayerMadeAgainInANewProcessClosesInsteadOfCrashing() {
        val videos = listOf(DetailDomainEntity.VideoDomainEntity(videoId = "v1", name = "Vídeo 1", url = "https://video.radio.example/ser/v1.mp4"))
        VideoPlayerActivity.start(caller, VideoPlayerViewEntry("pbs", 0, videos))
        val intent = shadowOf(caller).nextStartedActivity
        val first = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        idle()
        val saved = android.os.Bundle()
        // Saving the state and then pausing and stopping walks the activity down as the system
        // does before the process is killed.
        first.saveInstanceState(saved).pause().stop()
        // A new process holds no entry: the holder's field is as a fresh class leaves it.
        videoplayer.VideoPlayerEntryHolder::class.java.getDeclaredField("entry").apply { isAccessible = true }.set(null, null)
        // An activity that finishes in onCreate gets no onStart: its restored screens draw nothing.
        val again = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).create(saved)
        idle()
        // isFinishing is true when onCreate called finish because it found no entry.
        assertTrue(again.get().isFinishing)
    }

    @Test
    fun anEmptyListOrABadStartShowsTheError() {
        // Start index 3 with a list of one video is out of range.
        VideoPlayerActivity.start(caller, VideoPlayerViewEntry("pbs", 3, listOf(DetailDomainEntity.VideoDomainEntity(videoId = "v1"))))
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        // No child fragments under any host fragment means no player screen was placed.
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.isEmpty())
        // The safe call with == true makes a missing dialog fail the assertion instead of
        // throwing.
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
    }

    @Test
    fun aYoutubeVideoPlaysInAWebPage() {
        YoutubeActivity.start(caller, YoutubeEntry("https://youtu.be/abc123", "Entrevista"))
        val intent: Intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(YoutubeActivity::class.java, intent).setup().get()
        idle()
        val player = activity.findViewById<AdvancedVideoPlayer>(com.nordetor.ser.R.id.video_player)
        // Even though it plays through a web page, the YouTube screen uses AdvancedVideoPlayer
        // with the YOUTUBE player type.
        assertEquals(PlayerType.YOUTUBE, player.playerType)
        val web = player.webView as WebView
        val page = shadowOf(web).lastLoadDataWithBaseURL
        // The page must contain the id from the end of the link, and the template's "{YOUTUBE_ID}"
        // marker must be gone, so the template was filled in.
        assertTrue(page.data.contains("abc123") && !page.data.contains("{YOUTUBE_ID}"))
        assertEquals(View.VISIBLE, player.playerBinding.poster.visibility)
    }
}
