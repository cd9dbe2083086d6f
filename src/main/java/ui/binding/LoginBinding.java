/*
 * Keeps the login form's two EditTextView fields and the remember-password check box, all handed
 * in by the caller, for code that reads or fills the form.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nordetor.ser.presentation.components.EditTextView;

/**
 * Binding of the login form: e-mail and password fields and the remember-password check.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditTextView emailField;

  @NonNull
  public final EditTextView passwordField;

  @NonNull
  public final AppCompatCheckBox rememberPassword;

  /**
   * Takes the views in the order root, e-mail, password, check box and stores them unchanged; the
   * two fields share a type, so swapping them still compiles.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditTextView emailField, @NonNull EditTextView passwordField, @NonNull AppCompatCheckBox rememberPassword) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.rememberPassword = rememberPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
