package com.nordetor.ser.presentation.screens.home.calrerio

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.player2.QueueLoader
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import videoplayer.VideoPlayerEntryHolder
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchFragment
import com.nordetor.ads.RobapaginasAdView
import dialog.GeneralDialogFragment
import testsupport.tapRow

/**
 * The live tab ("now") as home shows it: CalreRioFragment and its view model from Koin, the cover
 * page and each of its modules, the live programmes and signals and the news in 3 minutes from the
 * stand-in server, for the default station and for one chosen from the top bar's station button;
 * the cover under the top bar as a finger scrolls and pulls it, and its rows' taps.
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

    /** A finger drawn across the window of [view] from [fromY] to [toY] (window coordinates). */
    private fun swipe(view: View, fromY: Float, toY: Float) {
        val (root, t, x) = Triple(view.rootView, SystemClock.uptimeMillis(), view.rootView.width / 2f)
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0))
        (1..10).forEach { root.dispatchTouchEvent(MotionEvent.obtain(t, t + it * 20L, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * it / 10, 0)) }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, toY, 0))
    }

    /**
     * The host's part that Robolectric leaves out: it runs a view's animation without drawing, so
     * the end that a drawn frame reports to the view itself (onAnimationEnd, by which the
     * spinner tells its layout to refresh) is reported here once the animation has run.
     */
    private fun endSpinnerAnimation(refresh: SwipeRefreshLayout) {
        host.idle(3)
        val spinner = (0 until refresh.childCount).map(refresh::getChildAt).single { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    private fun queued() = GlobalContext.get().get<QueueLoader>().mediaPlayer.playlist.first() as SERPlayerItemEntity.Streaming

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

        // The top bar's station button, the current station's card, the search's row, the
        // subscription dialog's "Sí"; then the live tab again.
        val first = cover()
        first.binding!!.topBar.binding.secondaryButton.performClick()
        host.idle()
        val home = first.requireActivity() as androidx.fragment.app.FragmentActivity
        fun <T> shown(type: Class<T>) = ZoneHost.fragments(home.supportFragmentManager.fragments).filterIsInstance(type).single()
        val card = shown(RadioStationSelectorFragment::class.java).binding!!.favouriteStationContainer
        assertTrue(card.height > 0 && host.standIns.texts(card).contains("Bogotá"))
        card.performClick()
        host.idle()
        val search = shown(RadioStationSearchFragment::class.java).binding!!
        host.runUntil { (search.recyclerView.adapter?.itemCount ?: 0) > 1 }
        search.searchInput.setText("barcelona")
        host.runUntil { search.recyclerView.adapter?.itemCount == 1 }
        host.standIns.tapRow(search.recyclerView, "SER Barcelona")
        shown(GeneralDialogFragment::class.java).requireView().findViewById<View>(R.id.positive_dialog_button).performClick()
        assertTrue(host.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("favoriteStation", "")!!.contains("013100"))
        // While the navigation runs no cover may be shown.
        host.runUntil { runCatching { cover() !== first && cover().viewModel.radioStation?.id == "013100" && modules(cover()) == all &&
            texts(cover().binding!!.recycler).contains("SER Barcelona") }.getOrDefault(false) }
        assertEquals(all, modules(cover()))
        assertTrue(texts(cover().binding!!.recycler).contains("SER Barcelona"))
        assertEquals(listOf("Hoy en Barcelona (podcast)"), localPodcasts(cover()))
        // The live row's play button plays the chosen station.
        ZoneHost.views(cover().binding!!.recycler).first { it.id == R.id.calre_rio_button_play }.performClick()
        host.idle(60)
        assertEquals("013100", queued().itemId)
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
        // The live row's play button: the station's signals go to the player queue.
        val list = cover.binding!!.recycler
        ZoneHost.views(list).first { it.id == R.id.calre_rio_button_play }.performClick()
        host.idle(60)
        assertEquals(station.id, queued().itemId)
        assertTrue(queued().signals.isNotEmpty())
        // A video of the cover's carousel plays its file in the app's video player.
        // Scrolled as a finger scrolls, half a screen at a time, until a carousel shows.
        repeat(20) { if (ZoneHost.views(list).none { it.id == R.id.video_carousel_title_view }) { list.scrollBy(0, list.height / 2); host.idle(2) } }
        val title = ZoneHost.views(list).first { it.id == R.id.video_carousel_title_view } as TextView
        title.performClick()
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(host.app).nextStartedActivity.component?.className)
        val video = VideoPlayerEntryHolder.entry.videos.single()
        assertEquals(title.text.toString() to true, video.name to video.url.endsWith(".mp4"))
    }

    @Test
    fun coverFillsTheScreenUnderTheTopBarAndAFingerScrollsAndRefreshesIt() {
        val cover = liveTab()
        host.runUntil { cover().binding!!.recycler.getAdapterElements().size == 14 }
        val list = cover().binding!!.recycler
        // The cover's ads (no fill here): two ad rows built among its rows, the first ad in the
        // sticky slot.
        assertEquals(2, list.getAdapterElements().count { it is CalreRioRecyclerModel.Ad.Content })
        list.scrollToPosition(list.getAdapterElements().indexOfFirst { it is CalreRioRecyclerModel.Ad.Content })
        host.idle(5)
        assertTrue(ZoneHost.views(list).any { it is RobapaginasAdView })
        assertEquals("/calre_rio", cover().binding!!.stickyAd.adUnit)
        list.scrollToPosition(0)
        host.idle(5)
        val bar = Rect().also { cover().binding!!.topBar.getGlobalVisibleRect(it) }
        val shown = Rect().also { assertTrue(list.getGlobalVisibleRect(it)) }
        assertEquals(bar.bottom, shown.top)
        assertTrue(shown.height() > list.rootView.height / 2)
        // Pulled down, the cover refreshes until it has answered and keeps its rows; pushed up,
        // it scrolls.
        swipe(list, shown.top + 10f, shown.exactCenterY())
        assertTrue(cover().binding!!.swipeRefresh.isRefreshing)
        endSpinnerAnimation(cover().binding!!.swipeRefresh)
        host.runUntil { !cover().binding!!.swipeRefresh.isRefreshing }
        assertFalse(cover().binding!!.swipeRefresh.isRefreshing)
        assertEquals(14, list.getAdapterElements().size)
        swipe(list, shown.exactCenterY(), shown.top + 10f)
        host.idle(10)
        assertTrue(list.computeVerticalScrollOffset() > 0)
        // A news opened from the cover, then back: the cover shows all its rows again.
        list.scrollToPosition(list.getAdapterElements().indexOfFirst { it is CalreRioRecyclerModel.SerNews.Content })
        host.idle(5)
        val news = ZoneHost.views(list).first { (it as? TextView)?.text == "El Congreso aprueba la nueva ley de vivienda" }
        val home = cover().requireActivity()
        generateSequence(news) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        host.idle(20)
        home.onBackPressedDispatcher.onBackPressed()
        host.idle(40)
        assertEquals(14, cover().binding!!.recycler.getAdapterElements().size)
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
