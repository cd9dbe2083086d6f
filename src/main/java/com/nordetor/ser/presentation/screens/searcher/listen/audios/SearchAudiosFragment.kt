package com.nordetor.ser.presentation.screens.searcher.listen.audios

import android.view.LayoutInflater
import android.view.ViewGroup
import app.screen.SERFragment
import app.screen.SERTransition
import app.search.suggestions.SuggestionAdapter
import com.nordetor.ser.databinding.FragmentSearchWatchBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The audios tab of the search's "listen" page. Like the "watch" tab it shows the text being
 * searched (SearchAudiosViewModel calls no service), in the same one-list layout.
 */
class SearchAudiosFragment : SERFragment<FragmentSearchWatchBinding, SearchAudiosState, SERTransition.Success>() {

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SearchAudiosViewModel>() }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchWatchBinding =
        FragmentSearchWatchBinding::inflate

    override fun initViews() {
        binding?.searchVideoList?.adapter = SuggestionAdapter()
    }

    override fun onSuccess(success: SERTransition.Success) {
    }

    override fun renderState(state: SearchAudiosState) {
        when (state) {
            is SearchAudiosState.UpdateSearch ->
                (binding?.searchVideoList?.adapter as? SuggestionAdapter)?.submitList(listOf(state.field))
        }
    }
}
