package app.player2

import android.support.v4.media.session.PlaybackStateCompat
import app.media.PlayerHarness
import com.nordetor.serdata.entities.live.LiveDataEntity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the live station, from PlayStreaming through the player service to the Triton player. */
@RunWith(RobolectricTestRunner::class)
class PlayStreamingTest {
    @get:Rule
    val h = PlayerHarness()

    @Test
    fun playsTheStationLive() {
        val live = LiveDataEntity(emissionType = "normal", radioStationId = "013000", programName = "Hoy por hoy", presenterName = "Ana")
        h.koin<PlayStreaming>().playStationList(listOf(live), "SER Madrid")
        h.idleUntil("the stream playing") { h.controller?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        val player = h.service.tritonManager.player!!
        assertEquals("https://radio.example/live/SER_MADRID.mp3?dist=sampleradio-app-tod", player.streamUrl)
        assertEquals("Hoy por hoy", h.controller!!.metadata.description.title)
    }
}
