/*
 * Keeps the icon and label views of one contextual option row together with their ConstraintLayout
 * root, as a ViewBinding whose getRoot gives that root back.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of one option row of the contextual dialog: icon and label.
 */
public final class ContextualOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final TextView text;

  /**
   * Only stores the three views; no lookup or check is done here, so their non-null state rests on
   * the caller.
   */
  public ContextualOptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView img, @NonNull TextView text) {
    this.rootView = rootView;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
