package com.nordetor.ser.presentation.screens.walkthrough

import androidx.lifecycle.MutableLiveData as v

import analytics2.AnalyticsManager

import com.nordetor.serdata.entities.ErrorEntity

import usecase.CoroutineLauncher

import steps.StepsCollector
import steps.StepsUseCase

import app.screen.SERViewModel as BaseViewModel

/**
 * Steps are requested once, when the view model is created; a successful load replaces the state,
 * and a failure only sends an event.
 */
class WalkthroughViewModel(
    val getSteps: StepsUseCase,
    analyticsManager: AnalyticsManager,
) : BaseViewModel<WalkthroughState, WalkthroughEvent>(analyticsManager) {

    val walkthroughState = v<WalkthroughState.Walkthrough>()

    init {
        liveDataSources.add(walkthroughState)
        // Runs from init, so each view model instance loads the steps once and never reloads them.
        fetchSteps()
    }

    // Loads the steps in the use case's scope and reports the result back to this view model.
    private fun fetchSteps() {
        CoroutineLauncher.launch(getSteps, null, StepsCollector(getSteps, ::failureSteps, ::successSteps, null), 3)
    }

    private fun successSteps(steps: List<Step>) {
        walkthroughState.setValue(WalkthroughState.Walkthrough(steps))
    }

    /**
     * The error is not inspected, so every failure shows the same default event.
     */
    private fun failureSteps(error: ErrorEntity) {
        eventLiveData.setValue(WalkthroughEvent.Default)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a steps request that is still running.
        val runningTask = getSteps.runningTask
        if (runningTask != null) {
            runningTask.controller().cancel(null)
        }
    }

}
