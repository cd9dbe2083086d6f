/*
 * Binds the car mode player layout: a ConstraintLayout root and nine required children found by
 * id. These are four ImageViews, two TextViews, a SeekBar, a ProgressBar and a LinearLayout.
 * inflate builds the tree under an optional parent, attaching it only when asked, and passes its
 * root to bind. bind resolves the children in field order, stops at the first that is absent, then
 * casts the root and stores each view through the constructor. The binding sets no text, progress
 * or visibility; the caller drives all of that through the public final fields.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/player_car_mode_layout.xml: the car mode player: cover and background, titles, seek bar, play and pause, the connecting spinner and share.
 */
public final class PlayerCarModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final SeekBar seekBar;

  /**
   * buttonPlay and buttonPause are two separate ImageViews, both required; nothing here chooses
   * which one is visible.
   */
  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final ImageView buttonPause;

  @NonNull
  public final ProgressBar progressConnecting;

  @NonNull
  public final LinearLayout shareLayout;

  public PlayerCarModeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBackground, @NonNull ImageView imageCover, @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull SeekBar seekBar, @NonNull ImageView buttonPlay, @NonNull ImageView buttonPause, @NonNull ProgressBar progressConnecting, @NonNull LinearLayout shareLayout) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageCover = imageCover;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.seekBar = seekBar;
    this.buttonPlay = buttonPlay;
    this.buttonPause = buttonPause;
    this.progressConnecting = progressConnecting;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCarModeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout's own root for bind to cast. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.player_car_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static PlayerCarModeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first. If, say, the two images and both titles are found but seek_bar
      // is missing, the block breaks with id at R.id.seek_bar and the four later lookups never
      // run.
      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // The seek_bar id is also bound in the full player layout. Each bind searches only under the
      // root it is given, so the shared name does not mix the two.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.button_play;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.button_pause;
      ImageView buttonPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPause == null) {
        break missingId;
      }

      id = R.id.progress_connecting;
      ProgressBar progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      // The constructor takes the views by position, and four ImageViews share a type, so swapping
      // two of them would still compile.
      return new PlayerCarModeLayoutBinding((ConstraintLayout) rootView, imageBackground, imageCover, textTitle, textSubtitle, seekBar, buttonPlay, buttonPause, progressConnecting, shareLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
