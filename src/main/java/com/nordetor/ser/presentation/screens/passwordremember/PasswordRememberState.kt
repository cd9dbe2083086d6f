package com.nordetor.ser.presentation.screens.passwordremember

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class PasswordRememberState : SERState() {

	@Parcelize
	data class ValidationState(val mailEmpty: Boolean = true) : PasswordRememberState()

	/**
	 * resetOk is a var because the fragment sets it back to true after showing an error.
	 */
	@Parcelize
	data class ResetState(var resetOk: Boolean = true, val error: Int = -1) : PasswordRememberState()
}
