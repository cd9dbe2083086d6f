package com.nordetor.ser.presentation.screens.passwordremember

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import login.SendMail
import app.screen.SERViewModel
import validation.Validator

/**
 * The fragment calls sendMail directly, passing errorMail and success as its result callbacks.
 */
class PasswordRememberViewModel(
    val validation: Validator,
    val sendMail: SendMail,
    analyticsManager: AnalyticsManager
) : SERViewModel<PasswordRememberState, PasswordRememberState2>(analyticsManager) {
    init {
        // From construction on, events from this analytics manager are reported under the
        // onboarding section.
        analyticsManager.section = "Onboarding"
    }

    override fun isEnabled(): Boolean = false

    val validationState = v<PasswordRememberState.ValidationState>()

    val resetState = v<PasswordRememberState.ResetState>()

    init {
        liveDataSources.add(validationState)
        liveDataSources.add(resetState)
    }

    // The flag argument is not used; the page view is always reported with it set
    fun trackScreenView(
        pageTitle: String?,
        title: String?,
        inviteToReg: Boolean
    ) {
        analyticsManager.trackPageView(pageTitle, title, true)
    }
}
