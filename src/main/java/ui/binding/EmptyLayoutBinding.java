/*
 * Wraps a ConstraintLayout created elsewhere so it can be passed around as a ViewBinding. The
 * constructor stores it, and getRoot returns it unchanged.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public EmptyLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
