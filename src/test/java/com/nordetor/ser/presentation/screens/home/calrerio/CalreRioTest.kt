package com.nordetor.ser.presentation.screens.home.calrerio

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.player2.QueueLoader
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serplayer.service.SERPlayerService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.Rule
import testsupport.StandIns

/**
 * The live tab ("now") as home shows it: CalreRioFragment and its view model from Koin, the cover
 * page, the live programmes and signals and the news in 3 minutes from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CalreRioTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val standIns = StandIns()
    private lateinit var controller: ActivityController<HomeActivity>

    @Before
    fun pointAtStandIns() {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
    }

    @After
    fun stop() {
        if (::controller.isInitialized) runCatching { controller.pause().stop().destroy() }
    }

    private fun settle() = repeat(30) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun coverShowsTheCurrentStationLive() {
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true).commit()
        controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        settle()
        val cover = (controller.get().supportFragmentManager.fragments.first() as NavHostFragment)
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
        settle()
        val queued = GlobalContext.get().get<QueueLoader>().mediaPlayer.playlist.first() as SERPlayerItemEntity.Streaming
        assertEquals(station.id, queued.itemId)
        assertTrue(queued.signals.isNotEmpty())
        // A live with a YouTube video opens the video by its id.
        cover.playLive(live.copy(videoUrl = "https://www.youtube.com/watch?v=abc123"))
        val video = shadowOf(app).nextStartedActivity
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
