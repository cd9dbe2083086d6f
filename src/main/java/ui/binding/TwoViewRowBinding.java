/*
 * Holds two caller-supplied views plus a mode, and the first view is itself the root. getRoot
 * casts firstView to an AppCompatTextView in mode 1 and to a ConstraintLayout otherwise, so the
 * mode must match the first view's real class or the cast throws ClassCastException.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoViewRowBinding implements ViewBinding {

  // Shared by several layouts; selects the type of the root view.
  public final int mode;

  public final View firstView;

  public final View secondView;

  // Constructor
  public TwoViewRowBinding(View firstView, View secondView, int mode) {
    this.mode = mode;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (mode) {
      case 0:
        return (ConstraintLayout) firstView;
      case 1:
        return (AppCompatTextView) firstView;
      default:
        return (ConstraintLayout) firstView;
    }
  }

}
