/*
 * Relays the session's search state to the screen. At creation it collects
 * searchManager.sessionState inside viewModelScope, wraps each value in UpdateSearch and posts it
 * to updateSearchState, which is registered with liveDataSources. The collection is cancelled when
 * the view model is cleared.
 */
package com.nordetor.ser.presentation.screens.searcher.listen.audios

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.screen.SERViewModel
import app.screen.SERTransition
import app.session2.PlaybackSessionCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This view model is only used to generate the events because there aren't any call to services.
 */
class SearchAudiosViewModel(
    private val searchManager: PlaybackSessionCallback,
    analyticsManager: AnalyticsManager
) : SERViewModel<SearchAudiosState, SERTransition.Success>(analyticsManager) {

    private val updateSearchState: MutableLiveData<SearchAudiosState.UpdateSearch> = MutableLiveData()

    init {
        liveDataSources.add(updateSearchState)

        // The collector runs on an IO thread, so it uses postValue. If several values arrive
        // before the main thread delivers them, LiveData keeps only the latest.
        viewModelScope.launch(Dispatchers.IO) {
            searchManager.sessionState.collect {
                updateSearchState.postValue(SearchAudiosState.UpdateSearch(it))
            }
        }
    }
}
