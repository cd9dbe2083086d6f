package com.nordetor.ser.presentation.screens.passwordremember

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import login.SendMail
import app.screen.SERViewModel
import validation.LoginSessionRepository as Validator
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity

/**
 * The fragment calls sendMail directly, passing errorMail and success as its result callbacks.
 */
class PasswordRememberViewModel(
    val validation: Validator,
    val sendMail: SendMail,
    analyticsManager: AnalyticsManager
) : SERViewModel<PasswordRememberState, PasswordRememberTransition>(analyticsManager) {
    init {
        // From construction on, events from this analytics manager are reported under the
        // onboarding section.
        analyticsManager.section = "Onboarding"
    }

    override fun isEnabled(): Boolean = false

    val validationState = MutableLiveData<PasswordRememberState.ValidationState>()

    val resetState = MutableLiveData<PasswordRememberState.ResetState>()

    init {
        liveDataSources.add(validationState)
        liveDataSources.add(resetState)
    }

    // The flag argument is not used; the page view carries only the two titles
    fun trackScreenView(
        pageTitle: String?,
        title: String?,
        inviteToReg: Boolean
    ) {
        analyticsManager.trackPageView(pageTitle ?: "", title ?: "")
    }

    /** The reminder mail went out: the screen shows its confirmation. */
    @Suppress("UNUSED_PARAMETER")
    fun success(empty: Empty) {
        resetState.setValue(PasswordRememberState.ResetState(resetOk = true))
    }

    /**
     * The mail was not sent: 1 for an invalid address and 2 for an unknown user are shown on the
     * field, 0 (any other error) as a failed reset.
     */
    fun errorMail(error: ErrorEntity) {
        val code = when (error) {
            is ErrorEntity.InvalidEmail -> 1
            is ErrorEntity.UserNoExist -> 2
            else -> 0
        }
        resetState.setValue(PasswordRememberState.ResetState(resetOk = false, error = code))
    }
}
