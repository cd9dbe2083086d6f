/*
 * Holds direct references to the views of a finished schedule row that has video, so callers can
 * read and set them without repeated lookups. Nothing here inflates or searches the layout:
 * whoever creates the binding passes every view to the constructor, and getRoot returns the row's
 * root layout.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a finished schedule row with video (item_grill_video): like the playback row without
 * the stop button and loader.
 */
public final class GrillAlternativeFinishedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout downloadContainer;

  @NonNull
  public final ConstraintLayout audio;

  @NonNull
  public final ConstraintLayout play;

  @NonNull
  public final ConstraintLayout pending;

  @NonNull
  public final AppCompatImageView download;

  /**
   * Exposed only as a View although the constructor requires an AppCompatImageView, so calls
   * specific to image views need a cast.
   */
  @NonNull
  public final View playButton;

  @NonNull
  public final TextView descriptionFeeling;

  @NonNull
  public final TextView listen;

  @NonNull
  public final TextView liveHour;

  @NonNull
  public final TextView hour;

  /**
   * Not a constructor parameter: it is set to the same TextView as audioHour, so writing text
   * through either field changes that one view.
   */
  @NonNull
  public final TextView hour2;

  @NonNull
  public final TextView audioHour;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView presenter;

  @NonNull
  public final View previous;

  @NonNull
  public final View next;

  @NonNull
  public final View downloadCard;

  /**
   * Stores each argument unchanged; the caller must have found every view beforehand, since no
   * lookup or check happens here.
   */
  public GrillAlternativeFinishedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout downloadContainer, @NonNull ConstraintLayout audio, @NonNull ConstraintLayout play, @NonNull ConstraintLayout pending, @NonNull AppCompatImageView download, @NonNull AppCompatImageView playButton, @NonNull TextView descriptionFeeling, @NonNull TextView listen, @NonNull TextView liveHour, @NonNull TextView hour, @NonNull TextView audioHour, @NonNull TextView description, @NonNull TextView presenter, @NonNull View previous, @NonNull View next, @NonNull View downloadCard) {
    this.rootView = rootView;
    this.downloadContainer = downloadContainer;
    this.audio = audio;
    this.play = play;
    this.pending = pending;
    this.download = download;
    this.playButton = playButton;
    this.descriptionFeeling = descriptionFeeling;
    this.listen = listen;
    this.liveHour = liveHour;
    this.hour = hour;
    this.hour2 = audioHour;
    this.audioHour = audioHour;
    this.description = description;
    this.presenter = presenter;
    this.previous = previous;
    this.next = next;
    this.downloadCard = downloadCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
