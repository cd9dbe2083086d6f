package com.nordetor.ser.presentation.screens.login

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.screen.SERViewModel
import app.textwatch.EmptyLoginRoute
import login.UpdatePwdUseCase
import validation.LoginSessionRepository

class NewPasswordViewModel(
    private val updatePwd: UpdatePwdUseCase,
    val loginSessionRepository: LoginSessionRepository, analyticsManager: AnalyticsManager,
) : SERViewModel<NewPasswordState, EmptyLoginRoute>(analyticsManager) {

    val newPasswordLiveData = MutableLiveData<NewPasswordState.NewPassword>()
    val validationLiveData = MutableLiveData<NewPasswordState.Validation>()

    init {
        liveDataSources.add(newPasswordLiveData)
        liveDataSources.add(validationLiveData)
    }

    /**
     * On failure a NewPassword state with updateOk = false is emitted, on success a fresh
     * NewPassword state. The link's e, c and k name
     * the account; repeatPass was checked by the screen.
     */
    fun updatePassword(pass: String, repeatPass: String, userData: NewPasswordEntry) {

        updatePwd.updatePwd(userData.email, userData.code, userData.key, pass,
            { newPasswordLiveData.value = NewPasswordState.NewPassword(updateOk = false) },
            { newPasswordLiveData.value = NewPasswordState.NewPassword() })

    }

    /**
     * enableButton is recomputed from the empty flags already in validationState, and the same
     * instance is republished.
     */
    fun updateValidation() {

        validationState.apply {
            enableButton = !passwordEmpty && !passwordRepetEmpty
        }
        validationLiveData.value = validationState
    }

    val validationState by lazy {
        NewPasswordState.Validation()
    }

}
