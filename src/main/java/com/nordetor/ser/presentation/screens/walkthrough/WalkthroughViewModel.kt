package com.nordetor.ser.presentation.screens.walkthrough

import androidx.lifecycle.MutableLiveData

import analytics2.AnalyticsManager

import com.nordetor.serdata.entities.ErrorEntity

import com.nordetor.ser.common.entities.WalkthroughEntity
import com.nordetor.ser.domain.walkthrough.ObserveWalkthroughSteps
import kotlinx.coroutines.cancelChildren

import app.screen.SERViewModel

/**
 * Steps are requested once, when the view model is created; a successful load replaces the state,
 * and a failure only sends an event.
 */
class WalkthroughViewModel(
    val getSteps: ObserveWalkthroughSteps,
    analyticsManager: AnalyticsManager,
) : SERViewModel<WalkthroughState, WalkthroughTransition>(analyticsManager) {

    val walkthroughState = MutableLiveData<WalkthroughState.Walkthrough>()

    init {
        liveDataSources.add(walkthroughState)
        // Runs from init, so each view model instance loads the steps once and never reloads them.
        fetchSteps()
    }

    // Loads the steps in the use case's scope and reports the result back to this view model.
    private fun fetchSteps() {
        getSteps.start(::failureSteps, ::successSteps)
    }

    private fun successSteps(steps: List<WalkthroughEntity>) {
        walkthroughState.setValue(WalkthroughState.Walkthrough(steps))
    }

    /**
     * The error is not inspected, so every failure shows the same default event.
     */
    private fun failureSteps(error: ErrorEntity) {
        eventLiveData.setValue(WalkthroughTransition.Default.instance)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a steps request that is still running.
        getSteps.coroutineContext.cancelChildren()
    }

}
