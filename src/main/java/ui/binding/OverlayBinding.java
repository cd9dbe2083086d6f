/*
 * Pairs a ConstraintLayout root with one overlay view and a mode value chosen by the caller.
 * getRoot returns the same root for every mode, so mode only records which layout the binding came
 * from.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OverlayBinding implements ViewBinding {
  // Shared by several layouts; tells which one this binding belongs to.
  public final int mode;

  public final ConstraintLayout rootView;

  public final View overlay;

  public OverlayBinding(ConstraintLayout rootView, View overlay, int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (mode) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }
}
