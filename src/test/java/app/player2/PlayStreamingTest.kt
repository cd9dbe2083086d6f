package app.player2

import android.support.v4.media.session.PlaybackStateCompat
import app.media.PlayerHarness
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live station, from PlayStreaming through the player service to the Triton player. */
@RunWith(RobolectricTestRunner::class)
class PlayStreamingTest {
    @get:Rule
    val h = PlayerHarness()

    @Test
    fun playsTheStationLive() {
        val live = LiveDataEntity(emissionType = "normal", radioStationId = "013000", programName = "Hoy por hoy", presenterName = "Ana")
        h.koin<PlayStreaming>().playStationList(listOf(live), "SER Madrid")
        h.idleUntil("the stream playing") { h.controller?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        // The first signal is the station's main mount; its mounts allow a delay, so the item offers low delay.
        val settings = h.service.tritonManager.player!!.getSettings()
        assertEquals("SER_MADRIDAAC", settings.getString("station_mount"))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        assertEquals("sampleradio-app-tod", (settings.getSerializable("targeting_params") as Map<String, String>)["dist"])
        assertTrue((h.service.currentItem as SERPlayerItemEntity.Streaming).lowDelay)
        assertEquals("Hoy por hoy", h.controller!!.metadata.description.title)
    }
}
