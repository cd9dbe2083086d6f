/*
 * Reacts to edits in three kinds of form, chosen by kind. In the search dialog it shows or hides
 * the clear icon and the results panel as the text changes. In the new password dialog and the
 * register form it re-validates the repeated password after each edit. The target is cast to the
 * type that kind implies, so a mismatched pair throws ClassCastException. PasswordTextWatcher does
 * the matching work for the first password field, and both write passwordEquals, so the field
 * edited last sets it from both current texts.
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ui.binding.SearchDialogBinding
import com.nordetor.ser.presentation.components.EditTextView
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.register.RegisterFragment

// kind 0: new password dialog, 1: register form, any other: search dialog binding
class FieldTextWatcher(
    val target: Any,
    val kind: Int,
) : TextWatcher {

    private fun onEditableChanged(editable: Editable?) {}

    private fun onStartChange(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun onMidChange(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun onEndChange(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun onCountChange(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun onSpanChange(start: Int, before: Int, count: Int, text: CharSequence?) {}


    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0, 1 -> {}
            else -> {
                target as SearchDialogBinding
                // isVisible false means GONE, while isInvisible keeps the results panel's space in
                // the layout.
                target.ivClearSearchDialog.isVisible = (text?.isNotEmpty() == true)
                target.clResults.isInvisible = text.toString().isEmpty()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            1 -> {
                target as RegisterFragment
                // A null binding skips validation.
                target.binding?.let {

                    val rv = it.etRepeatPassword
                    val inputType = rv.binding.editText.transformationMethod

                    // Without a transformation method on the repeat field's edit text,
                    // validationState is left unchanged.
                    if (inputType != null) {
                        target.viewModel.run {

                            val password = it.etPassword.text
                            val passwordRep = rv.text
                            validationState.passwordRepeatEmpty = loginSessionRepository.checkPassword(passwordRep)
                            validationState.passwordEquals = password == passwordRep
                            // Visibility is recorded only when checkPassword returned false; it is
                            // true when the transformation method is not the shared
                            // PasswordTransformationMethod instance.
                            if (!validationState.passwordRepeatEmpty) {
                                validationState.passRepeatVisible =
                                    inputType != PasswordTransformationMethod.getInstance()
                            }
                            updateValidation()
                        }
                    }
                }
            }
            0 -> {
                target as NewPasswordDialog
                val rv = target.binding.etRepeatPass
                val inputType = rv.binding.editText.transformationMethod
                if (inputType != null) {
                    target.viewModel.run {
                        val pass = target.binding.etPass
                        val password = pass.text
                        val passwordRep = rv.text
                        // Same steps as the register branch, but the dialog's binding is used
                        // directly and the flag is passwordRepetEmpty.
                        validationState.passwordRepetEmpty = loginSessionRepository.checkPassword(passwordRep)
                        validationState.passwordEquals = password == passwordRep
                        if (!validationState.passwordRepetEmpty) {
                            validationState.passRepeatVisible =
                                inputType != PasswordTransformationMethod.getInstance()
                        }
                        updateValidation()
                    }
                }
            }
        }
    }
}
