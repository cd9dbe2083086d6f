/*
 * Turns each value of the playback session's sessionState flow into an UpdateSearch state and
 * posts it to searchUpdates, which is added to the inherited liveDataSources list.
 */
package com.nordetor.ser.presentation.screens.searcher.watch

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.screen.SERViewModel
import app.session2.PlaybackSessionCallback
import com.nordetor.ser.presentation.screens.searcher.watch.SearchWatchTransition

class SearchWatchViewModel(searchManager: PlaybackSessionCallback, analyticsManager: AnalyticsManager) :
    SERViewModel<SearchWatchState, SearchWatchTransition>(analyticsManager) {

    val searchUpdates = MutableLiveData<SearchWatchState.UpdateSearch>()

    init {
        liveDataSources.add(searchUpdates)

        // Collection runs on IO until viewModelScope is cancelled, so postValue is needed off the
        // main thread, and values that arrive in quick succession may be merged into the last one.
        viewModelScope.launch(Dispatchers.IO) {
          searchManager.sessionState.collect { state ->
              searchUpdates.postValue(SearchWatchState.UpdateSearch(state))
          }
        }
    }
}
