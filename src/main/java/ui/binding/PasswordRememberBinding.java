/*
 * Holds the views of the password reminder screen in public final fields, assigned once by the
 * constructor. It has no inflate or bind, so the caller must pass views from one inflated layout,
 * with rootView as their root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nordetor.ser.presentation.components.EditTextView;

/**
 * Binding of the password reminder screen: e-mail field, send button and back chevron. Built by
 * PasswordRememberBindingInflater.
 */
public final class PasswordRememberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton sendButton;

  @NonNull
  public final EditTextView emailInput;

  @NonNull
  public final AppCompatImageView backChevronView;

  /**
   * Stores the four views without checking them; getRoot later returns the rootView passed here.
   */
  public PasswordRememberBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton sendButton, @NonNull EditTextView emailInput, @NonNull AppCompatImageView backChevronView) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.emailInput = emailInput;
    this.backChevronView = backChevronView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
