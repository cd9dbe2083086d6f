/*
 * Holds a programme row's root layout, options button, image and title view in public final fields
 * set once by the constructor. No inflate or bind is defined, so the views come from a layout the
 * caller already inflated.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a programme row (item_program_item): image, title and options button.
 */
public final class ProgramItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Assigns the views as given, with no checks beyond the parameter types.
   */
  public ProgramItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageButton imageButton, @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView titleView) {
    this.rootLayout = rootLayout;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
