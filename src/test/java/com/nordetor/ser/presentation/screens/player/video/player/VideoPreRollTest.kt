/*
 * Tests that the video view model's Ready action carries the ad tag stored at settings/ads/video
 * in the database, and that a player fed that action still shows the video. ready() asks Koin for
 * a view model built with a one-video entry and polls its event LiveData. play() builds an
 * AdvancedVideoPlayer on the host's home activity, records every PlayerEvent, and loads the video
 * with the ad tag as VAST url, as the video screen does. The second test clears the path and
 * restores it in finally, so later tests still see the tag.
 */
package com.nordetor.ser.presentation.screens.player.video.player

import android.view.View
import app.player5.VideoPlayerViewEntry
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.videoplayers.player.PlayerEvent
import com.nordetor.videoplayers.player.PlayerEventListener
import com.nordetor.videoplayers.player.PlayerType
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The video pre-roll: the video player's view model takes the ad tag of settings/ads/video, the
 * player asks the IMA stand-in for it and, with no ad back, plays the video itself.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPreRollTest {
    @get:Rule
    val host = ZoneHost()


    private val video = DetailDomainEntity.VideoDomainEntity(
        videoId = "v1", name = "Entrevista", image = "https://mobile.example/videos/v1.jpg", url = "https://mobile.example/videos/v1.mp4"
    )

    /** The first Ready the view model hands its screen. */
    private fun ready(): VideoPlayerAction.Ready {
        // parametersOf hands the entry to the view model's definition. Index 0 of a one-element
        // list makes v1 the video played.
        val model = GlobalContext.get().get<VideoPlayerViewModel> { parametersOf(VideoPlayerViewEntry("", 0, listOf(video))) }
        // Polls up to 40 times, idling the host only while no Ready has arrived. If none ever
        // comes, the cast below fails the test.
        repeat(40) { if (model.eventLiveData.value !is VideoPlayerAction.Ready) host.idle(2) }
        return model.eventLiveData.value as VideoPlayerAction.Ready
    }

    /** Plays [ready] as the video screen does; the events the player reported. */
    private fun play(ready: VideoPlayerAction.Ready): Pair<AdvancedVideoPlayer, List<PlayerEvent>> {
        val events = mutableListOf<PlayerEvent>()
        val player = AdvancedVideoPlayer(host.home(), null)
        player.setEventListener(object : PlayerEventListener {
            override fun onPlayerEvent(event: PlayerEvent) { events += event }
        })
        // An empty vastUrl (second test) is passed as it stands, so the player gets the same tag
        // the view model produced.
        AdvancedVideoPlayer.loadVideo(player, videoUrl = ready.videoUrl, vastUrl = ready.adUrl, playerType = PlayerType.INTERNAL)
        host.idle(2)
        return player to events
    }

    @Test
    fun preRollIsAskedForAndTheVideoPlaysWithoutAnAd() {
        val ready = ready()
        assertEquals("https://ads.example/vast/preroll.xml", ready.adUrl)
        assertEquals(video.url, ready.videoUrl)
        val (player, events) = play(ready)
        // AdFailed is reported when the ad request brings back no ad, and the visible video view
        // shows playback went on anyway.
        assertTrue(events.contains(PlayerEvent.AdFailed))
        assertEquals(View.VISIBLE, player.getVideoView().visibility)
    }

    @Test
    fun withoutAnAdTagTheVideoPlaysAtOnce() {
        val path = "settings/ads/video"
        val saved = host.read(path)
        // Writing null removes the node, so the view model finds no ad tag.
        host.database.child(path).setValue(null)
        try {
            val ready = ready()
            assertEquals("", ready.adUrl)
            val (player, events) = play(ready)
            // No AdFailed means no ad was requested with an empty tag.
            assertFalse(events.contains(PlayerEvent.AdFailed))
            assertEquals(View.VISIBLE, player.getVideoView().visibility)
        } finally {
            // Restored even if an assertion fails, so the tag is present for the next test.
            host.database.child(path).setValue(saved)
        }
    }
}
