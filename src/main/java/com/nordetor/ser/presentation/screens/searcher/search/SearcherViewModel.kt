/*
 * Mirrors the shared sessionState into searchField, which the base class renders as SearchField
 * states. It resets that text when the view model is cleared.
 */
package com.nordetor.ser.presentation.screens.searcher.search

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.screen.SERViewModel
import app.session2.PlaybackSessionCallback

class SearcherViewModel(val searchManager: PlaybackSessionCallback,
                        analyticsManager: AnalyticsManager) :
        SERViewModel<SearcherState, SearchState>(analyticsManager) {

    val searchField = MutableLiveData<SearcherState.SearchField>()

    init {
        liveDataSources.add(searchField)

        viewModelScope.launch(Dispatchers.IO) {
            searchManager.sessionState.collect {
                // postValue is required here because collection runs on an IO thread, and setValue
                // there would throw; if several values are posted quickly, only the last is
                // delivered.
                searchField.postValue(SearcherState.SearchField(field = it))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the view model empties the shared search text, so it does not carry over to the
        // next session.
        searchManager.sessionState.value = ""
    }
}
