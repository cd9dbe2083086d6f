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
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorFragment
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * The live tab ("now") as home shows it: CalreRioFragment and its view model from Koin, the cover
 * page and each of its modules, the live programmes and signals and the news in 3 minutes from the
 * stand-in server, for the default station and for one chosen in the station selector.
 */
@RunWith(RobolectricTestRunner::class)
class CalreRioTest {
    @get:Rule val host = ZoneHost()

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shell on its live tab, the tutorial already seen; the cover shown is read anew each time. */
    private fun liveTab(): () -> CalreRioFragment {
        host.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true)
            .putBoolean("tutorialCalreRio", true).commit()
        val home = host.home()
        return {
            (home.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments
                .filterIsInstance<CalreRioFragment>().last()
        }
    }

    /** Which of the cover page's modules the live tab lists with items (two video playlists). */
    private fun modules(cover: CalreRioFragment): Map<String, Boolean> {
        val rows = cover.binding!!.recycler.getAdapterElements()
        return mapOf(
            "alert bar" to rows.any { it is CalreRioRecyclerModel.AlertBar.Content && it.content?.title?.isNotEmpty() == true },
            "featured content" to rows.any { it is CalreRioRecyclerModel.SerSpecialFeatured.Content && it.btnText.isNotEmpty() },
            "news in 3 minutes" to rows.any { it is CalreRioRecyclerModel.NewsIn3Minutes.Content && !it.content.isNullOrEmpty() },
            "cover news" to rows.any { it is CalreRioRecyclerModel.SerNews.Content && it.newsContent.isNotEmpty() },
            "featured podcasts" to rows.any { it is CalreRioRecyclerModel.SerCantMiss.Content && !it.items.isNullOrEmpty() },
            "audios by tag" to rows.any { it is CalreRioRecyclerModel.SerTellsYou.Content && it.cards.isNotEmpty() },
            "audio card" to rows.any { it is CalreRioRecyclerModel.SerZalvoTra.Content && it.content.isNotEmpty() },
            "video playlists" to (rows.count { it is CalreRioRecyclerModel.VideoCarrusel.Content && !it.content.isNullOrEmpty() } == 2),
            "local podcasts" to rows.any { it is CalreRioRecyclerModel.ElriNo.Content && !it.contentList.isNullOrEmpty() },
        )
    }

    private fun localPodcasts(cover: CalreRioFragment) = cover.binding!!.recycler.getAdapterElements()
        .filterIsInstance<CalreRioRecyclerModel.ElriNo.Content>().single().contentList.orEmpty().map { it.programTitle }

    @Test
    fun everyModuleOfTheCoverShowsForTheChosenStation() {
        val cover = liveTab()
        val all = modules(cover()).mapValues { true }
        host.runUntil { modules(cover()) == all }
        assertEquals(all, modules(cover()))
        // The default station, named as the app's defaults name it, with its own podcasts.
        assertEquals("Bogotá", cover().viewModel.radioStation?.name)
        assertTrue(texts(cover().binding!!.recycler).contains("Bogotá"))
        assertTrue(localPodcasts(cover()).contains("Despierta la Radio (podcast)"))
        // News in 3 minutes and the cover news each keep their own row.
        assertTrue(cover().viewModel.newIn3MinutesLiveData.value is CalreRioState.NewIn3MinutesState)
        assertTrue(cover().viewModel.newsLiveData.value is CalreRioState.SerNews)

        // The station button, then another station in the selector, then back to the live tab.
        val first = cover()
        first.trackDirectAccess()
        host.idle()
        val home = first.requireActivity() as androidx.fragment.app.FragmentActivity
        val selector = (home.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<RadioStationSelectorFragment>().single()
        selector.onStationClicked(RadioStationEntity("013100", "SER Barcelona", "96.9 FM", "ser-barcelona"), 0)
        host.runUntil { host.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("favoriteStation", "")!!.contains("013100") }
        selector.navigateBack()
        // While the navigation runs no cover may be shown.
        host.runUntil { runCatching { cover() !== first && cover().viewModel.radioStation?.id == "013100" && modules(cover()) == all &&
            texts(cover().binding!!.recycler).contains("SER Barcelona") }.getOrDefault(false) }
        assertEquals(all, modules(cover()))
        assertTrue(texts(cover().binding!!.recycler).contains("SER Barcelona"))
        assertEquals(listOf("Hoy en Barcelona (podcast)"), localPodcasts(cover()))
    }

    @Test
    fun updateFlagsReloadTheLiveModuleAndTheAudioCard() {
        val cover = liveTab()
        val vm = cover().viewModel
        host.runUntil { vm.lives.isNotEmpty() && vm.zalvoTraContents.isNotEmpty() }
        val lives = vm.lives
        val card = vm.zalvoTraContents.single()
        host.database.child("cron_update/home/live").setValue(2)
        host.database.child("cron_update/home/audiocards").setValue(2)
        host.runUntil { vm.lives !== lives && vm.zalvoTraContents.single() !== card }
        assertNotSame(lives, vm.lives)
        assertNotSame(card, vm.zalvoTraContents.single())
        assertEquals(card.content.map { it.audioId }, vm.zalvoTraContents.single().content.map { it.audioId })
    }

    @Test
    fun coverShowsTheCurrentStationLive() {
        host.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true)
            .putBoolean("tutorialCalreRio", true).commit()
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
