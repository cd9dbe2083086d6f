/*
 * Groups the header image, title text and options RecyclerView of the contextual options dialog
 * under their ConstraintLayout root. No lookup is done here: whatever code creates it must pass
 * views already found, and the fields keep them unchanged.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the contextual options dialog: header image, title text and the options list.
 */
public final class ContextualDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Stores each argument as given; getRoot later returns the same rootView.
   */
  public ContextualDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.image = image;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
