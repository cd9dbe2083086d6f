package com.nordetor.ser.presentation.screens.register

import login.IsLoggedUseCase
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import app.register.PreferencesCRCL
import app.register.Register
import app.register.RegisterBase
import app.register.RegisterUseCase
import app.screen.SERViewModel
import login.LoginUseCase
import login.SendMail
import util.className
import java.util.Calendar

class RegisterViewModel(
    registerRS: Register,
    private val registerRSCRCL: RegisterUseCase,
    val loginRs: LoginUseCase,
    preferences: RegisterBase,
    private val preferencesCRCL: PreferencesCRCL,
    val sendMail: SendMail,
    private val logged: IsLoggedUseCase,
    analyticsManager: AnalyticsManager
) : SERViewModel<CompleteDataState, ConsentState>(analyticsManager) {

    val registerData = v<CompleteDataState.Register>()
    val validationData = v<CompleteDataState.Validation>()

    /**
     * Holds the date and time at which the view model was created.
     */
    val calendar: Calendar = Calendar.getInstance()

    init {
        analyticsManager.run {
            section = "Onboarding"
        }
        // Both live data holders are registered in liveDataSources, which belongs to the base
        // SERViewModel.
        liveDataSources.apply {
            add(registerData)
            add(validationData)
        }
    }

    fun trackEvent(name: String, text: String?, closeable: Boolean) {
        analyticsManager.trackButtonClick(name, text ?: "", closeable, RegisterViewModel::class.className())
    }

    /**
     * The user id becomes the screen path, and that same value is reported as the page view.
     */
    fun setUserId(userId: String) {
        analyticsManager.screenPath = userId
        analyticsManager.trackPageView(analyticsManager.screenPath)
    }

    /**
     * Built on first access and then reused for the life of the view model.
     */
    val validation by lazy { CompleteDataState.Validation() }
    val register by lazy { CompleteDataState.Register() }


    companion object {
        @JvmStatic
        fun RegisterViewModel.handleRegistered() {
            logged.setLogged(true)
            // Reject moves the screen on (the flow closes, or the station choice opens); the
            // screen has no use for Accept.
            eventLiveData.setValue(ConsentState.Reject)
            AnalyticsManager.socialProvider(validation.idSocial).apply {
                this@handleRegistered.analyticsManager.trackLogin(this)
            }
        }
    }
}
