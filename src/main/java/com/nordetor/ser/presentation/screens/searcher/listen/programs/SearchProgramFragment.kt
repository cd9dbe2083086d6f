/*
 * Shows programme search results in a grid, opens the chosen item, and asks for more pages when
 * the user reaches the bottom of the list. Results come from the view model into renderState as an
 * UpdateSearch, whose list is handed to the SearchProgramsAdapter. The fragment then sets itself
 * as the adapter's listener, so taps come back through the navigate methods. Those methods wrap
 * the id in an entry, put it in a Bundle under "entryArg" and navigate by a fixed resource id. The
 * paging cursor lives in the view model's searchState, which the scroll listener changes directly.
 */
package com.nordetor.ser.presentation.screens.searcher.listen.programs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.FragmentSearchProgramBinding
import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import app.screen.SERFragment
import search.SearchProgramListener
import search.SearchProgramsAdapter
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchTransition
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchProgramFragment : SERFragment<FragmentSearchProgramBinding, SearchProgramState, SearchTransition>(), SearchProgramListener {
    /**
     * Fetched from Koin on first use and then cached; NONE mode leaves out the lazy lock.
     */
    override val viewModel: SearchProgramViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchProgramViewModel>()
    }
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchProgramBinding
        = FragmentSearchProgramBinding::inflate

    override fun onSuccess(transition: SearchTransition) {
    }

    override fun navigateToPodcast(podcastId: String) {
        val navController = findNavController()
        val podcast = PodcastEntry.Podcast(podcastId)
        val bundle = Bundle()
        // The check is made on the sealed base type, not on the instance. Parcelable is preferred,
        // Serializable is the fallback, and if PodcastEntry is neither an
        // UnsupportedOperationException is thrown before any navigation happens.
        if (Parcelable::class.java.isAssignableFrom(PodcastEntry::class.java)) {
            bundle.putParcelable("entryArg", podcast as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PodcastEntry::class.java)) {
                throw UnsupportedOperationException(
                    PodcastEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", podcast as Serializable)
        }
        // Navigates with the bundle as the destination's arguments, using the same "entryArg" key
        // as the other two navigate methods.
        navController.navigate(2131361923, bundle)
    }

    override fun navigateToProgram(programId: String) {
        val navController = findNavController()
        val program = ProgramEntry.Program(programId)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", program as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", program as Serializable)
        }
        navController.navigate(2131361924, bundle)
    }

    override fun navigateToSection(sectionId: String) {
        val navController = findNavController()
        // The section id is wrapped in the same ProgramEntry.Program type used for programmes;
        // only the destination id differs from navigateToProgram.
        val program = ProgramEntry.Program(sectionId)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", program as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", program as Serializable)
        }
        navController.navigate(2131361926, bundle)
    }

    /** A chosen search result of type "section", "podcast" or any other (a programme) opens it. */
    fun onSectionSelected(sectionId: String) = navigateToSection(sectionId)

    fun onPodcastSelected(podcastId: String) = navigateToPodcast(podcastId)

    fun onProgramSelected(programId: String) = navigateToProgram(programId)

    override fun initViews() {
        // The adapter is attached only when the layout manager is a GridLayoutManager. With any
        // other manager the adapter stays unset, and renderState then submits nothing.
        binding?.recyclerView?.let {
            if(it.layoutManager is GridLayoutManager){
                it.setHasFixedSize(true)
                it.adapter = SearchProgramsAdapter()
            }
        }
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // canScrollVertically(1) returns false once the list is at its bottom. Also requiring
            // SCROLL_STATE_IDLE means each settled scroll at the bottom makes at most one request.
            if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) { // Si hay mas para scrollear ya no se hace, && scroll on Idle
                viewModel.apply {
                    // The page is bumped before loading. Starting from 1, a page of 6 becomes 7
                    // and is loaded, and at 7 nothing more is requested, so there are at most six
                    // extra loads per search text. The page resets to 1 when new text arrives.
                    if (searchState.page <= 6) {
                        searchState.page++
                        loadResults(
                            searchState.page,
                            searchState.itemPerPage,
                            searchState.text
                        )
                    }
                }

            }

        }
    })
    }

    override fun renderState(state: SearchProgramState) {
        when (state) {
            is SearchProgramState.UpdateSearch -> {
                val isEmpty = state.searchList.isEmpty()
                binding?.apply {
                    loadingText.visibility = View.GONE
                    // An empty list hides the grid and shows emptyText. INVISIBLE keeps each
                    // hidden view's space in the layout.
                    if (isEmpty) {
                        recyclerView.visibility = View.INVISIBLE
                        emptyText.visibility = View.VISIBLE
                    } else {
                        emptyText.visibility = View.INVISIBLE
                        recyclerView.visibility = View.VISIBLE
                    }
                }
                // The list is submitted only if initViews attached the adapter. The listener is
                // set again on every render, after the list.
                binding?.recyclerView?.let {
                    when (val adapter = it.adapter) {
                        is SearchProgramsAdapter -> {
                            adapter.submitList(state.searchList)
                        }
                    }
                    when (val adapter = it.adapter) {
                        is SearchProgramsAdapter -> {
                            adapter.listener = this
                        }
                    }
                }
            }
        }
    }
}
