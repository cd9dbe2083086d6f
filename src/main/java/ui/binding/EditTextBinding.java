/*
 * Holds the views of the edit_text component layout: the AppCompatEditText input, the level icon,
 * the message text and a plain underline view, all under a ConstraintLayout root that getRoot
 * returns.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the EditTextView component (edit_text): the input, its level icon, the message
 * below it and the underline view.
 */
public final class EditTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView level;

  @NonNull
  public final TextView message;

  @NonNull
  public final View view;

  /**
   * Stores the views unchanged; no id lookup happens here, so the caller must already have found
   * all five.
   */
  public EditTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editText, @NonNull AppCompatImageView level, @NonNull TextView message, @NonNull View view) {
    this.rootView = rootView;
    this.editText = editText;
    this.level = level;
    this.message = message;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
