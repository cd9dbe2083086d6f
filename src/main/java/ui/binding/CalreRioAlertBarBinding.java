/*
 * Serves two different rows with one class: the constructor that was called decides which group of
 * fields is filled, and the other group stays null. Nothing in the object records which row it is,
 * so callers rely on the row they built.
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
 * Binding of two card rows of the home feed: the alert bar (item_calre_rio_alert_bar: container
 * card, title, description, alertType label) and a podcast card (item_calre_rio_podcast: cardView,
 * imageView, titleView, badgeView). Fields of the other row are null.
 */
public final class CalreRioAlertBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Alert-bar fields; null when the podcast-card constructor built this binding.
   */
  public final CardView container;
  public final TextView title;
  public final TextView description;
  public final TextView alertType;

  /**
   * Podcast-card fields; null for the alert bar, and the image and badge are kept as View, so
   * callers must cast them for image calls.
   */
  public final CardView cardView;
  public final View imageView;
  public final View titleView;
  public final View badgeView;

  public CalreRioAlertBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView title,
      @NonNull TextView description, @NonNull TextView alertType, @NonNull CardView container) {
    this.rootLayout = rootLayout;
    this.title = title;
    this.description = description;
    this.alertType = alertType;
    this.container = container;
    this.cardView = null;
    this.imageView = null;
    this.titleView = null;
    this.badgeView = null;
  }

  /**
   * The argument order is titleView, cardView, imageView, badgeView, not the field order;
   * imageView and badgeView share a type, so swapping them compiles and binds the wrong view.
   */
  public CalreRioAlertBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView,
      @NonNull CardView cardView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView badgeView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.badgeView = badgeView;
    this.container = null;
    this.title = null;
    this.description = null;
    this.alertType = null;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
