package app.player.manager

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import app.ads.cues.BasePlayer
import app.media2.MediaSessionCallback
import app.media.PlayerHarness
import app.playback.PlaybackQueue
import app.player2.StateObserver
import app.player3.PlayerProvider
import com.nordetor.serplayer.service.SERPlayerService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userpreferences.RemoteUserPreferencesManager

/** Jobs 2 and 3: a podcast episode through the player, and the Triton states and ad cues it follows. */
@RunWith(RobolectricTestRunner::class)
class PlayerManagerTest {
    @get:Rule
    val h = PlayerHarness(connected = false)

    @Before
    fun start() {
        h.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("userid", "demo-user").commit()
        h.connect()
    }

    private fun history(audioId: String) = runBlocking {
        RemoteUserPreferencesManager(h.app, "SER", "1").getListeningDocument("demo-user", audioId, "m2acc")
            ?.listeningHistory?.firstOrNull()
    }

    @Test
    fun podcastPlaysOverHttpsResumesAndKeepsTheHistory() {
        // ref-0001 was left at 120 s: the pre-roll stand-in has no ad, so the episode itself plays
        // from there, once a screen follows the player as the podcast list does.
        h.koin<StateObserver>().observe({ })
        h.play(0, h.podcast("ref-0001"))
        val player = h.service.tritonManager.player!!
        assertTrue(player.streamUrl, player.streamUrl!!.startsWith("https://audio.example/ref-0001.mp3?") && "dist=exampleco-app-tod" in player.streamUrl!!)
        h.idleUntil("the resume at 120 s") { player.position >= 120_000 }
        // A new episode is written to the listening history, not yet fully played.
        h.play(0, h.podcast("ref-0777"))
        h.idleUntil("the history entry") { history("ref-0777")?.creationDate != null }
        assertEquals(false, history("ref-0777")!!.fullPlayed)
        // An episode counts as fully played within 10 s of its end (600 s here); the time is kept in seconds.
        val provider = h.koin<PlayerProvider>()
        val episode = h.podcast("ref-0777", duration = "600000")
        provider.updateListenDocument(episode, 589_000)
        h.idleUntil("the update") { history("ref-0777")?.timePlayed?.toLong() == 589L }
        assertEquals(false, history("ref-0777")!!.fullPlayed)
        provider.updateListenDocument(episode, 595_400)
        h.idleUntil("the update") { history("ref-0777")?.timePlayed?.toLong() == 595L }
        assertEquals(true, history("ref-0777")!!.fullPlayed)
    }

    @Test
    fun statesAndAdCuesReachTheSession() {
        h.play(0, h.podcast("ref-0001"))
        val inner = h.service.tritonManager.player!!.player
        fun cue(type: String) = inner.onEventCueListener.onCue(inner, Bundle().apply {
            putString("cue_type", "ad"); putString("ad_type", type)
        })
        cue("break")
        h.idleUntil("the ad metadata") { PlaybackQueue.isAdPlaying && h.controller!!.metadata.description.title != "Episodio ref-0001" }
        // A pause during the ad is refused.
        h.controller!!.transportControls.pause()
        h.idleUntil("the pause request") { true }
        assertEquals(BasePlayer.STATE_PLAYING, inner.state)
        cue("endbreak")
        h.idleUntil("the episode metadata") { h.controller!!.metadata.description.title == "Episodio ref-0001" }
        assertFalse(PlaybackQueue.isAdPlaying)
        h.controller!!.transportControls.pause()
        h.idleUntil("paused") { h.sessionState == PlaybackStateCompat.STATE_PAUSED }
        h.service.tritonManager.player!!.stop()
        h.idleUntil("stopped") { h.sessionState == PlaybackStateCompat.STATE_STOPPED }
        h.service.tritonManager.player!!.release()
        h.idleUntil("released") { h.sessionState == PlaybackStateCompat.STATE_NONE }
    }

    @Test
    fun errorStateIsGeoBlockedOnlyForSubCode213() {
        h.play(0, h.podcast("ref-0001"))
        val inner = h.service.tritonManager.player!!.player
        // The SDK's renderer keeps the error's sub-code, then reports state 202 to its state listener.
        val setCode = BasePlayer::class.java.getDeclaredMethod("setLastErrorCode", Integer.TYPE).apply { isAccessible = true }
        fun error(code: Int) { setCode.invoke(inner, code); inner.onStateListener.onStateChanged(inner, BasePlayer.STATE_ERROR) }
        val geoBlocked = { h.controller!!.playbackState.extras?.getBoolean(SERPlayerService.EXTRA_GEOBLOCKED) == true }
        try {
            // Another sub-code is a plain error: no geo-blocked flag, position 0, no replay armed.
            error(408)
            h.idleUntil("the error") { h.sessionState == PlaybackStateCompat.STATE_ERROR }
            assertFalse(geoBlocked())
            assertEquals(0L, h.controller!!.playbackState.position)
            assertFalse(MediaSessionCallback.repeatCurrent)
            // 213 is GeoBlocked: flagged for the screens, at the player's position, replay armed.
            h.service.tritonManager.player!!.seekTo(0, 42_000)
            error(213)
            h.idleUntil("the geo-block") { h.sessionState == PlaybackStateCompat.STATE_ERROR && geoBlocked() }
            assertTrue(h.controller!!.playbackState.position >= 42_000)
            assertTrue(MediaSessionCallback.repeatCurrent)
        } finally {
            MediaSessionCallback.repeatCurrent = false
        }
    }
}
