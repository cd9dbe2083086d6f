package com.nordetor.ser.presentation.screens.passwordremember

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class PasswordRememberState : SERState() {

	@Parcelize
	data class ValidationState(val mailEmpty: Boolean = true) : PasswordRememberState()

	/**
	 * resetOk is a var; the fragment keeps it false after showing an error, so a replay is no success.
	 */
	@Parcelize
	data class ResetState(var resetOk: Boolean = true, val error: Int = -1) : PasswordRememberState()
}
