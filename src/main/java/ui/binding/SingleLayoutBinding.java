/*
 * Wraps a single ConstraintLayout as a ViewBinding. The root passed to the constructor is the only
 * state, and getRoot returns it as given.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public SingleLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
