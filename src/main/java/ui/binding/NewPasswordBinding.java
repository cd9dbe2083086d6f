/*
 * Wraps an already built ConstraintLayout root and its password EditTextView. With no inflate or
 * bind method here, the caller must create both views and pass them to the constructor, which
 * stores them as given.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nordetor.ser.presentation.components.EditTextView;

/**
 * Binding of the new-password dialog: the password field that the confirm click reads.
 */
public final class NewPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditTextView etPassword;

  public NewPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditTextView etPassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
