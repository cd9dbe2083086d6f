/*
 * Runs the programme search and publishes its results. Each new text from
 * searchManager.sessionState resets the shared searchState to page 1 and requests that page, while
 * the fragment's scroll listener requests later pages. SearchUseCase answers through two
 * callbacks.
 */
package com.nordetor.ser.presentation.screens.searcher.listen.programs

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.session2.PlaybackSessionCallback
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchTransition
import app.search.usecase.SearchUseCase

class SearchProgramViewModel(
    val searchManager: PlaybackSessionCallback,
    analyticsManager: AnalyticsManager,
    private val getSearchResult: SearchUseCase,
): SERViewModel<SearchProgramState, SearchTransition>(analyticsManager) {

   private val searchResults = MutableLiveData<SearchProgramState.UpdateSearch>()
    init {
        liveDataSources += searchResults
    }


    private val pendingTexts = ArrayList<String>()
    /**
     * Created on first use and shared with the fragment, which increments its page directly.
     */
    val searchState by lazy { SearchProgramState.UpdateSearch() }
    init {
        viewModelScope.launch(Dispatchers.IO) {
            searchManager.sessionState.collect {
                pendingTexts.clear()
                searchState.apply {
                    page = 1
                }
                // The request uses the new text directly, and searchState.text is set only
                // afterwards. Later scroll-triggered pages read the text from there.
                loadResults(searchState.page, searchState.itemPerPage, it)
                searchState.text = it
            }
        }
    }


    fun loadResults(page: Int, pageSize: Int, text: String) {
        getSearchResult.invoke(
            text,
            page,
            pageSize,
            ::failureResults,
            ::successResults
        )
    }

    private fun failureResults(error: ErrorEntity) {
    }

    fun successResults(results: List<SearchProgramEntity>) {
        // copy keeps the current page and text but holds only this batch. postValue may be called
        // off the main thread.
        searchResults.postValue(searchState.copy(searchList = results.toMutableList()))
    }
}
