/*
 * Wraps only the unsubscribe layout's root; there is no inflate or bind here, so callers build the
 * view themselves and pass it to the constructor.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the unsubscribe screen.
 */
public final class UnsubscribeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public UnsubscribeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
