/*
 * Counterpart of the other login watcher. After an edit, it validates with the edited text as the
 * second argument and the email field's current text as the third. Both use the password field's
 * transformation method.
 */
package app.textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;

import com.nordetor.ser.presentation.screens.login.LoginFragment;

import ui.binding.LoginBinding;

public final class SecondaryFieldWatcher implements TextWatcher {
    public final LoginFragment fragment;

    public SecondaryFieldWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String label = String.valueOf(editable);
        LoginFragment _this = this.fragment;
        LoginBinding binding = (LoginBinding) _this.binding;
        if (binding != null) {
            TransformationMethod transformationMethod = binding.passwordField.getBinding().editText.getTransformationMethod();
            // A missing transformation method skips validation entirely for this edit.
            if (transformationMethod == null) {
                return;
            }
            _this.getViewModel().validate(transformationMethod, label, binding.emailField.getText());
        }
    }

    /**
     * Only the text after the change is used, so the other callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
