/*
 * Holds a ConstraintLayout root and three views whose roles depend on the layout the caller built
 * them from, as recorded in mode. The general constructor accepts any mode; the second one fixes
 * mode 3 and takes typed views. The getters return or cast the stored fields, and getRoot returns
 * the same root in every mode.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ThreeViewBinding implements ViewBinding {
  // Shared by several layouts; tells which one this binding belongs to.
  public final int mode;

  public final ConstraintLayout rootView;

  public final View appCompatTextView;

  public final View constraintLayout;

  public final View textView;

  public ThreeViewBinding(ConstraintLayout rootView, View appCompatTextView,
      View constraintLayout, View textView, int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.constraintLayout = constraintLayout;
    this.textView = textView;
  }

  /** Mode 0 (the alternative home): the station name text. */
  public final AppCompatTextView getFirstView() {
    // Throws ClassCastException if the stored view is not an AppCompatTextView, which depends on
    // what the caller passed for the mode in use.
    return (AppCompatTextView) appCompatTextView;
  }

  /** Mode 0 (the alternative home): the progress bar. */
  public final View getSecondView() {
    return constraintLayout;
  }

  /** Mode 0 (the alternative home): the pause button. */
  public final View getFourthView() {
    return textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (mode) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }

  public ThreeViewBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout,
      AppCompatTextView appCompatTextView, AppCompatTextView textView) {
    // The parameter order puts constraintLayout before appCompatTextView, the reverse of the
    // general constructor.
    this.mode = 3;
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.appCompatTextView = appCompatTextView;
    this.textView = textView;
  }
}
