/*
 * Sets up a view model whose state is published through a LiveData of LoginStartState.LoginRS. It
 * registers that LiveData and a second one with the base class's liveDataSources and tags
 * analytics with the "Onboarding" section.
 */
package com.nordetor.ser.presentation.screens.login

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import login.IsLoggedUseCase
import login.AttachRSUseCase
import login.LoginUseCase
import settings.player.StreamingPreferences
import app.screen.SERViewModel
import app.screen.SERTransition

class LoginStartViewModel(loginRs :LoginUseCase,
                          attachRs: AttachRSUseCase,
                          logged: IsLoggedUseCase,
                          getSharedPreferences: StreamingPreferences,
                          analyticsManager : AnalyticsManager)
    : SERViewModel<LoginStartState, SERTransition.Success>(analyticsManager) {

    /**
     * Declared above init because property initializers and init blocks run in source order; if it
     * were placed below, init would add null.
     */
    val loginRsLiveData = MutableLiveData<LoginStartState.LoginRS>()

    init {
        val onboardingCheckLiveData = MutableLiveData<LoginStartState>()
        analyticsManager.section = "Onboarding"
        liveDataSources.add(loginRsLiveData)
        liveDataSources.add(onboardingCheckLiveData)
    }

    /**
     * Hands back the same LiveData object as loginRsLiveData, resolved on first read; it is a
     * LiveData, not a Kotlin Flow.
     */
    val stateFlow by lazy { loginRsLiveData }

}
