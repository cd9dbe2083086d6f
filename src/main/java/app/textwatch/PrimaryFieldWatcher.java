/*
 * Re-runs login validation after each edit of the field it watches. It passes the password field's
 * transformation method, the password field's current text, and the edited text as the third
 * argument.
 */
package app.textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;

import com.nordetor.ser.presentation.components.EditTextView;
import com.nordetor.ser.presentation.screens.login.LoginFragment;

import ui.binding.LoginBinding;

public final class PrimaryFieldWatcher implements TextWatcher {
    public final LoginFragment fragment;

    public PrimaryFieldWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String fieldText = String.valueOf(editable);
        LoginFragment _this = this.fragment;
        LoginBinding binding = (LoginBinding) _this.binding;
        // With no binding, the edit is ignored and no validation runs.
        if (binding != null) {
            EditTextView editTextView = binding.passwordField;
            TransformationMethod transformationMethod = editTextView.getBinding().editText.getTransformationMethod();
            // If the password field has no transformation method, validation is skipped for this
            // edit.
            if (transformationMethod == null) {
                return;
            }
            _this.getViewModel().validate(transformationMethod, editTextView.getText(), fieldText);
        }
    }

    /**
     * Only afterTextChanged does any work, so this callback and onTextChanged stay empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
