/*
 * Shows search suggestions for the watch screen: the view model's UpdateSearch states reach
 * renderState, which fills the searchVideoList adapter with that state's text. initViews and
 * onSuccess do nothing, so the list changes only through state updates.
 */
package com.nordetor.ser.presentation.screens.searcher.watch

import android.view.LayoutInflater
import android.view.ViewGroup
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.databinding.FragmentSearchWatchBinding
import app.screen.SERFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.search.suggestions.SuggestionAdapter
import com.nordetor.ser.presentation.screens.searcher.watch.SearchWatchTransition

class SearchWatchFragment : SERFragment<FragmentSearchWatchBinding, SearchWatchState, SearchWatchTransition>() {

    /**
     * Resolved through Koin on first access; NONE skips locking, which holds as long as it is read
     * only from the main thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SearchWatchViewModel>() }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchWatchBinding =
        FragmentSearchWatchBinding::inflate

    override fun initViews() {
    }

    override fun onSuccess(transition: SearchWatchTransition) {
    }

    override fun renderState(state: SearchWatchState) {
        when (state) {
            is SearchWatchState.UpdateSearch -> {
                // The list holds ten copies of the same text, so a field of "tv" gives ten "tv"
                // entries.
                val items = mutableListOf<String>()
                repeat(10) {
                    items.add(state.field)
                }

                // A null binding drops the update, and each adapter call below is skipped when the
                // adapter is not a SuggestionAdapter.
                binding?.apply {
                    searchVideoList.apply {
                        // Lets the list change its size as its content changes.
                        setHasFixedSize(false)
                        (adapter as? SuggestionAdapter)?.submitList(items)
                        (adapter as? SuggestionAdapter)?.watchScreen = this@SearchWatchFragment
                        (adapter as? SuggestionAdapter)?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
