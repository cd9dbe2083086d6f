/*
 * View model for the search dialog. It exposes the shared searchManager, whose sessionState the
 * dialog writes, and registers one PossibleSearches live-data source with the base class.
 */
package com.nordetor.ser.presentation.screens.searcher.modal

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.screen.SERViewModel
import app.session2.PlaybackSessionCallback
import usecase.GetSearchPredictions

class SearchDialogViewModel(val searchManager: PlaybackSessionCallback,
                            getSearchPredictions: GetSearchPredictions,
                            analyticsManager: AnalyticsManager) :
    SERViewModel<SearchDialogState, SearcherModalState>(analyticsManager) {

    init {
        // Registered as a state source; no predictions are pushed to it
        liveDataSources.add(MutableLiveData<SearchDialogState.PossibleSearches>())
    }
}
