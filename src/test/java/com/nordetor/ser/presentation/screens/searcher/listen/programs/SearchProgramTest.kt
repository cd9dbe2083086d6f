package com.nordetor.ser.presentation.screens.searcher.listen.programs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.searcher.listen.audios.SearchAudiosFragment
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import com.nordetor.ser.presentation.screens.searcher.search.SearchFragment
import search.SearchProgramsAdapter
import androidx.lifecycle.LiveData
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.search.usecase.SearchUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.junit.Rule

/**
 * Search programmes as a user reaches it: from the podcasts tab, its top bar's settings button, then
 * the settings' search button; the search view model, its use case, repository and Retrofit service
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SearchProgramTest {
    @get:Rule val tab = PodcastsTab()

    private fun <T> await(what: () -> T?): T? {
        repeat(100) {
            what()?.takeIf { it != false }?.let { return it }
            tab.idle(1)
        }
        return what()
    }

    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows the programmes page draws. */
    private fun SearchProgramFragment.rows(): List<View> =
        binding!!.recyclerView.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The names of the programmes the page lists. */
    private fun SearchProgramFragment.names(): List<String> =
        (binding!!.recyclerView.adapter as SearchProgramsAdapter).currentList.map { it.programName }

    /**
     * Types [text] in the search dialog and searches; returns the programmes page once it lists
     * what [found] accepts and draws their rows.
     */
    private fun search(text: String, found: (List<String>) -> Boolean): SearchProgramFragment {
        val dialog = await { tab.shown<Fragment>() as? SearchDialog }!!
        // Its suggestion list is handed the dialog, which its rows search through.
        assertTrue((dialog.binding!!.rvSearchPossibles.adapter as app.searchsuggestions.SearchSuggestionAdapter).searchDialog === dialog)
        // The user takes a moment to type.
        tab.idle(10)
        dialog.binding!!.etSearch.setText(text)
        dialog.binding!!.ibSearch.performClick()
        val screen = await { tab.shown<Fragment>() as? SearchFragment }!!
        assertEquals(text, screen.binding!!.tvSearch.text.toString())
        val programs = await {
            all(screen.childFragmentManager.fragments).filterIsInstance<SearchProgramFragment>()
                .firstOrNull { it.view != null && it.rows().isNotEmpty() && found(it.names()) }
        }!!
        assertTrue(programs.rows().all { row -> texts(row).any { it in programs.names() } })
        return programs
    }

    @Test
    fun searchFromTheSettingsTopBarAndOpenAResult() {
        tab.serPod.binding!!.topBar.binding.secondaryButton.performClick()
        tab.idle(10)
        tab.shown<SettingsFragment>().binding!!.topBar.binding.secondaryButton.performClick()
        tab.idle(10)

        // The search screen opens its dialog at once; its tabs and the listen page's tabs are titled.
        val ventana = search("ventana") { it == listOf("La Ventana de la Tarde") }
        val screen = tab.shown<SearchFragment>()
        assertEquals(listOf("Escuchar", "Ver", "Todo"), (0 until 3).map { screen.binding!!.tabs.getTabAt(it)!!.text.toString() })
        val listen = ventana.requireParentFragment().requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Programas", "Audios"), (0 until 2).map { listen.getTabAt(it)!!.text.toString() })
        // The "Audios" tab lists the text searched.
        listen.getTabAt(1)!!.select()
        val audios = await { all(ventana.requireParentFragment().childFragmentManager.fragments).filterIsInstance<SearchAudiosFragment>()
            .firstOrNull { it.view != null && it.binding!!.searchVideoList.childCount > 0 } }!!
        assertEquals("ventana", texts(audios.binding!!.searchVideoList.getChildAt(0)).first())
        listen.getTabAt(0)!!.select()

        // An empty query lists every programme, a page of ten; scrolling to the end asks for the next.
        screen.binding!!.cvSearch.performClick()
        val every = search("") { it.size == 10 }
        every.binding!!.recyclerView.smoothScrollToPosition(9)
        assertEquals(2, await { every.viewModel.searchState.page.takeIf { it == 2 } })

        // Another word; a result opens its programme.
        tab.shown<SearchFragment>().binding!!.cvSearch.performClick()
        val programs = search("hoy") { it.size == 5 && it.all { name -> name.startsWith("Hoy en") } }
        val madrid = programs.names().indexOf("Hoy en Madrid")
        programs.binding!!.recyclerView.scrollToPosition(madrid)
        tab.idle(2)
        programs.binding!!.recyclerView.findViewHolderForAdapterPosition(madrid)!!.itemView.performClick()
        val detail = await { tab.shown<Fragment>() as? ProgramDetailFragment }!!
        assertEquals("Hoy en Madrid", await { detail.viewModel.programDetail.nameProgram.ifEmpty { null } })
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
        tab.standIns.server.stop()
        search.invoke("hoy", 1, 20, { errors += it }, { results += it })
        assertTrue(await { errors.firstOrNull() } != null)
        assertEquals(5, results.size)
    }
}
