/*
 * Shows the current search text and three tab pages. Tapping the search card emits Default, and
 * onSuccess turns that into navigation to the search dialog. The clear button empties
 * sessionState, and SearcherViewModel passes that back into renderState. The dialog also opens
 * once when the fragment is first created.
 */
package com.nordetor.ser.presentation.screens.searcher.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayoutMediator
import com.nordetor.ser.R
import com.nordetor.ser.databinding.SearchFragmentLayoutBinding
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment
import app.screen.SERTransition
import app.searcher.tabs.SearchTabsAdapter

class SearchFragment : SERFragment<SearchFragmentLayoutBinding, SearcherState, SERTransition.Success>() {
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchFragmentLayoutBinding
        = SearchFragmentLayoutBinding::inflate
    override val viewModel: SearcherViewModel by viewModel()

    override fun initViews() {
        binding?.cvSearch?.setOnClickListener { viewModel.eventLiveData.setValue(SearchState.Default) }
        binding?.ibClear?.setOnClickListener { viewModel.searchManager.sessionState.value = "" }

        binding?.run {
            val adapter = SearchTabsAdapter(this@SearchFragment)
            viewPager.adapter = adapter
            // With swiping off, pages change only through the tabs.
            viewPager.isUserInputEnabled = false

            // The mediator only links tab selection to pages; the labels are set after it.
            TabLayoutMediator(tabs, viewPager) { _, _ -> }.attach()
            // Titles go on by index, so this order must match the adapter's page order; getTabAt
            // gives null past the last tab, and extra titles are skipped.
            listOf(R.string.search_tab_listen, R.string.search_tab_watch, R.string.search_tab_all)
                .forEachIndexed { index, title -> tabs.getTabAt(index)?.setText(title) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment has a non-null bundle, so rotation does not open the dialog a second
        // time.
        if (savedInstanceState == null) viewModel.eventLiveData.setValue(SearchState.Default)
    }

    /**
     * Any SearcherState other than SearchField throws a ClassCastException here.
     */
    override fun renderState(state: SearcherState) = with(state as SearcherState.SearchField) {
        binding?.tvSearch?.text = field
    }

    override fun onSuccess(transition: SERTransition.Success) {
        when (transition as SearchState) {
            SearchState.Default -> NavigationHelper.findNavController(this).navigate(R.id.search_dialog, bundleOf())
            SearchState.Close -> NavigationHelper.findNavController(this).popBackStack()
        }
    }

}
