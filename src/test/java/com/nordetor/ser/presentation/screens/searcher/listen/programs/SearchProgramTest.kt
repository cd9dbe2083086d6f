package com.nordetor.ser.presentation.screens.searcher.listen.programs

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import com.nordetor.ser.presentation.screens.searcher.search.SearchFragment
import com.nordetor.ser.presentation.screens.searcher.watch.SearchWatchFragment
import org.robolectric.Robolectric
import search.SearchProgramsAdapter
import androidx.lifecycle.LiveData
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.search.usecase.SearchUseCase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testsupport.StandIns

/**
 * Search programmes through the started app's Koin modules: the search view model, its use case,
 * repository and Retrofit service against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SearchProgramTest {
    @get:Rule val standIns = StandIns()

    private fun <T> await(what: () -> T?): T? {
        repeat(200) {
            what()?.takeIf { it != false }?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return what()
    }

    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    @Test
    fun searchFromTheSearchScreen() {
        // The search screen in the app's graph: it opens the search dialog at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.main_nav_graph).apply { startDestination = R.id.searchFragment }
        val dialog = await { host.childFragmentManager.primaryNavigationFragment as? SearchDialog }!!
        dialog.binding!!.etSearch.setText("hoy")
        dialog.binding!!.ibSearch.performClick()
        // Back on the search screen, the listen tab's programme page lists what was found.
        val search = await { host.childFragmentManager.primaryNavigationFragment as? SearchFragment }!!
        assertEquals("hoy", search.binding!!.tvSearch.text.toString())
        val programs = await {
            all(activity.supportFragmentManager.fragments).filterIsInstance<SearchProgramFragment>().firstOrNull { f ->
                (f.binding?.recyclerView?.adapter as? SearchProgramsAdapter)?.currentList.orEmpty().let { l -> l.isNotEmpty() && l.all { "Hoy" in it.programName } }
            }
        }!!
        assertEquals(5, (programs.binding!!.recyclerView.adapter as SearchProgramsAdapter).currentList.size)
        // Scrolling to the end of the list asks for the next page, up to page 7.
        fun scrollToEnd() {
            programs.binding!!.recyclerView.smoothScrollBy(0, 50)
            await<Unit> { null }
        }
        scrollToEnd()
        assertEquals(2, programs.viewModel.searchState.page)
        programs.viewModel.searchState.page = 7
        scrollToEnd()
        assertEquals(7, programs.viewModel.searchState.page)
        // The "watch" tab (position 1) shows the same text.
        search.binding!!.viewPager.currentItem = 1
        val watch = await { all(search.childFragmentManager.fragments).filterIsInstance<SearchWatchFragment>().firstOrNull() }!!
        assertEquals("hoy", await { (watch.viewModel.searchUpdates.value)?.field })
    }

    @Test
    fun newTextSearchesFromPageOne() {
        val viewModel = GlobalContext.get().get<SearchProgramViewModel>()
        val pages = mutableListOf<SearchProgramState.UpdateSearch>()
        @Suppress("UNCHECKED_CAST")
        (viewModel.liveDataSources[0] as LiveData<SearchProgramState.UpdateSearch>).observeForever { pages += it }
        // The first text's page comes first (a later answer posted before it is shown replaces it).
        await { pages.firstOrNull() }
        // The paging went on for an earlier text: the new one starts again at page 1.
        viewModel.searchState.page = 4
        viewModel.searchManager.sessionState.value = "hoy"
        val found = await { pages.lastOrNull { it.searchList.isNotEmpty() && it.searchList.all { p -> "Hoy" in p.programName } } }!!
        assertEquals(1, viewModel.searchState.page)
        assertEquals("hoy", viewModel.searchState.text)
        val names = found.searchList.map { it.programName }.sorted()
        assertEquals(listOf("Hoy en Barcelona", "Hoy en Bilbao", "Hoy en Madrid", "Hoy en Sevilla", "Hoy en Valencia"), names)
    }

    @Test
    fun pagesAndErrors() {
        val search = GlobalContext.get().get<SearchUseCase>()
        val results = mutableListOf<List<SearchProgramEntity>>()
        val errors = mutableListOf<ErrorEntity>()
        // Two a page: the five "hoy" programmes come in pages of 2, 2, 1, then none.
        (1..4).forEach { page ->
            search.invoke("hoy", page, 2, { errors += it }, { results += it })
            await { results.size + errors.size >= page }
        }
        assertEquals(listOf(2, 2, 1, 0), results.map { it.size })
        assertEquals(5, results.flatten().map { it.id }.toSet().size)
        // Accents and case don't matter; every word must match.
        search.invoke("HOY madrid", 1, 20, { errors += it }, { results += it })
        assertEquals(listOf("Hoy en Madrid"), await { results.getOrNull(4) }!!.map { it.programName })
        assertTrue(errors.isEmpty())
        // The server cannot be reached: the failure comes back as an error, not as results.
        standIns.server.stop()
        search.invoke("hoy", 1, 20, { errors += it }, { results += it })
        assertTrue(await { errors.firstOrNull() } != null)
        assertEquals(5, results.size)
    }
}
