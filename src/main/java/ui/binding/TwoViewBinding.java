package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root itself changes type by mode: a ConstraintLayout, an image view or a text
 * view.
 */
public final class TwoViewBinding implements ViewBinding {
  // Shared by several layouts; selects the type of the root view.
  public final int mode;

  public final View rootView;

  public final View firstView;

  /** The layouts with a second view (mode 3, a tab with its name); null in the others. */
  public final View secondView;

  public TwoViewBinding(View rootView, View firstView, int mode) {
    this(rootView, firstView, null, mode);
  }

  public TwoViewBinding(View rootView, View firstView, View secondView, int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Any mode other than 0, 1 or 3 falls through to the text view cast.
    switch (mode) {
      case 0:
      case 3:
        return (ConstraintLayout) rootView;
      case 1:
        return (AppCompatImageView) rootView;
      default:
        return (AppCompatTextView) rootView;
    }
  }
}
