/*
 * Holds the root, card, two image views and two text views of a home-section podcast card,
 * assigned once by the constructor. There is no inflate or bind, so the caller supplies views
 * already found in one inflated layout.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a podcast card of a home section (item_podcast_card).
 */
public final class PodcastCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView containerOriginal;

  @NonNull
  public final AppCompatImageView descLayout;

  @NonNull
  public final AppCompatImageView presenterImg;

  @NonNull
  public final TextView presenter;

  @NonNull
  public final TextView titleProgram;

  /**
   * descLayout and presenterImg share a type, as do presenter and titleProgram, so swapping either
   * pair compiles but binds the wrong views.
   */
  public PodcastCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView containerOriginal, @NonNull AppCompatImageView descLayout, @NonNull AppCompatImageView presenterImg, @NonNull TextView presenter, @NonNull TextView titleProgram) {
    this.rootView = rootView;
    this.containerOriginal = containerOriginal;
    this.descLayout = descLayout;
    this.presenterImg = presenterImg;
    this.presenter = presenter;
    this.titleProgram = titleProgram;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
