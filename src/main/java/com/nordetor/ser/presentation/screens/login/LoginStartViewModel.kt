package com.nordetor.ser.presentation.screens.login

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import login.IsLoggedUseCase
import login.AttachRSUseCase
import login.LoginUseCase
import settings.player.StreamingPreferences
import app.screen.SERViewModel

class LoginStartViewModel(loginRs :LoginUseCase,
                          attachRs: AttachRSUseCase,
                          logged: IsLoggedUseCase,
                          getSharedPreferences: StreamingPreferences,
                          analyticsManager : AnalyticsManager)
    : SERViewModel<LoginStartState, Any>(analyticsManager) {

    val loginRsLiveData = v<LoginStartState.LoginRS>()

    init {
        // Only liveDataSources holds this LiveData; no property refers to it.
        val onboardingCheckLiveData = v<Any>()
        analyticsManager.section = "Onboarding"
        liveDataSources.add(loginRsLiveData)
        liveDataSources.add(onboardingCheckLiveData)
    }

    /**
     * A lazy delegate over loginRsLiveData, so stateFlow returns that same instance.
     */
    val stateFlow by lazy { loginRsLiveData }

}
