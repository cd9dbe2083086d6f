/*
 * Holds the programme detail header's root, its description layout and two arrow images in public
 * final fields set once by the constructor. There is no inflate or bind, so the caller supplies
 * views from one inflated layout.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the programme detail header: the collapsible description and its up/down arrows.
 */
public final class ProgramDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeadDescription;

  @NonNull
  public final AppCompatImageView ivUp;

  @NonNull
  public final AppCompatImageView ivDown;

  /**
   * ivUp and ivDown share a type, so the compiler does not catch them being passed in the wrong
   * order.
   */
  public ProgramDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeadDescription, @NonNull AppCompatImageView ivUp, @NonNull AppCompatImageView ivDown) {
    this.rootView = rootView;
    this.clHeadDescription = clHeadDescription;
    this.ivUp = ivUp;
    this.ivDown = ivDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
