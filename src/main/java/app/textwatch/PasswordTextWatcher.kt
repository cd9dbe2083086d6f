/*
 * Re-validates the first password field of the new password dialog or the register form after each
 * edit, mirroring FieldTextWatcher's repeat-field work. It stores checkPassword's result for the
 * password and whether both fields match. When checkPassword returned false, it also stores
 * whether the password is shown, then calls updateValidation. The other TextWatcher callbacks are
 * empty.
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import androidx.fragment.app.Fragment
import com.nordetor.ser.presentation.components.EditTextView
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.register.RegisterFragment

// kind 0: new password dialog, any other: register form
class PasswordTextWatcher(
    val fragment: Fragment,
    val kind: Int,
) : TextWatcher {

    private fun onFirstChange(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun onSecondChange(start: Int, before: Int, count: Int, text: CharSequence?) {}

    private fun onThirdChange(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun onFourthChange(start: Int, before: Int, count: Int, text: CharSequence?) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                fragment as NewPasswordDialog
                val rv = fragment.binding.etPass
                val inputType = rv.binding.editText.transformationMethod
                // A null transformation method skips the whole update, leaving validationState as
                // it was.
                if (inputType != null) {
                    fragment.viewModel.run {
                        val password = rv.text
                        val pass = fragment.binding.etRepeatPass
                        val passwordRep = pass.text
                        validationState.passwordEmpty = loginSessionRepository.checkPassword(password)
                        validationState.passwordEquals = password == passwordRep
                        if (!validationState.passwordEmpty) {
                            // True when the field's transformation method is not the shared
                            // PasswordTransformationMethod instance.
                            validationState.passVisible =
                                inputType != PasswordTransformationMethod.getInstance()
                        }
                        updateValidation()
                    }
                }
            }

            else -> {
                // Every kind but 0 casts to RegisterFragment, so kind 2 with a NewPasswordDialog
                // throws ClassCastException.
                fragment as RegisterFragment
                // A null binding skips validation entirely.
                fragment.binding?.let {

                    val rv = it.etPassword
                    val inputType = rv.binding.editText.transformationMethod

                    if (inputType != null) {
                        fragment.viewModel.run {
                            val password = rv.text
                            val passwordRep = it.etRepeatPassword.text
                            validationState.passwordEmpty = loginSessionRepository.checkPassword(password)
                            validationState.passwordEquals = password == passwordRep
                            if (!validationState.passwordEmpty) {
                                validationState.passVisible =
                                    inputType != PasswordTransformationMethod.getInstance()
                            }
                            updateValidation()
                        }
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
}
