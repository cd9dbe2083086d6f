package com.nordetor.ser.presentation.screens.home.calrerio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.player2.QueueLoader
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost

/**
 * The live tab ("now") as home shows it: CalreRioFragment and its view model from Koin, the cover
 * page, the live programmes and signals and the news in 3 minutes from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CalreRioTest {
    @get:Rule val host = ZoneHost()

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun coverShowsTheCurrentStationLive() {
        host.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true).commit()
        val cover = (host.home().also { host.idle(60) }.supportFragmentManager.fragments.first() as NavHostFragment)
            .childFragmentManager.fragments.first() as CalreRioFragment
        val vm = cover.viewModel
        val station = vm.radioStation!!
        // The cover page's modules, the live programme of the station and its row on screen.
        assertTrue(vm.coverContents.map { it.subType }.containsAll(listOf("news-three-minutes", "cover-news", "video-playlist")))
        val live = vm.lives.first()
        assertEquals(station.id, live.radioStationId)
        assertTrue(texts(cover.binding!!.recycler).containsAll(listOf(station.name, live.programName)))
        assertTrue(vm.newsIn3Minutes!!.isNotEmpty())
        // Play live from the cover: the station's signals go to the player queue.
        cover.playLiveItem(live, vm.lives)
        host.idle(60)
        val queued = GlobalContext.get().get<QueueLoader>().mediaPlayer.playlist.first() as SERPlayerItemEntity.Streaming
        assertEquals(station.id, queued.itemId)
        assertTrue(queued.signals.isNotEmpty())
        // A live with a YouTube video opens the video by its id.
        cover.playLive(live.copy(videoUrl = "https://www.youtube.com/watch?v=abc123"))
        val video = shadowOf(host.app).nextStartedActivity
        assertEquals(YoutubeActivity::class.java.name, video.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("abc123", video.getParcelableExtra<YoutubeEntry>("entry")?.id)
        // The station button asks for the station selector.
        cover.trackDirectAccess()
        assertEquals(CalreRioAction.StationSelector(true, allowBack = true), vm.liveDataEvent.value)
    }

    @Test
    fun liveIdFollowsTheEmissionType() {
        fun live(type: String) = LiveDataEntity(emissionType = type, radioStationId = "12", programScheduleId = "77")
        assertEquals("12", live("Normal").id())
        assertEquals("77", live("Especial").id())
        assertEquals("77", live("ALTERNATIVA").id())
        assertNull(live("").id())
        assertNull(live("diferido").id())
    }
}
