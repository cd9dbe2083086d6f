/*
 * Holds the four child views of a paged programme card, passed in already found by the caller; it
 * does no inflation or lookup of its own.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of a paged programme card (item_card_paged): image, title, description and an action
 * button. Built by CardPagedAdapter.
 */
public final class CardPagedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatImageView button;

  @NonNull
  public final TextView title;

  /**
   * The arguments are description, image, button, title; description and title are both TextView,
   * so passing them in the wrong order still compiles.
   */
  public CardPagedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description, @NonNull ShapeableImageView image, @NonNull AppCompatImageView button, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
