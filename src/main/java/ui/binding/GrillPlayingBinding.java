package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the schedule row of the programme on air (item_grill_live): hour, presenter and
 * description, the play/stop buttons with the loader (also read as ivPlay, ivPause, loaderPlay by the
 * player-state observer), the action image and the timeline lines above and below.
 */
public final class GrillPlayingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionImage;

  @NonNull
  public final AppCompatImageView stopButton;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView presenterText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final View ivPlay;

  @NonNull
  public final View ivPause;

  @NonNull
  public final View loaderPlay;

  public GrillPlayingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView actionImage, @NonNull AppCompatImageView stopButton, @NonNull AppCompatImageView playButton, @NonNull ProgressBar progressBar, @NonNull TextView hourText, @NonNull TextView presenterText, @NonNull TextView descriptionText, @NonNull View bottomLine, @NonNull View topLine) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.stopButton = stopButton;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.hourText = hourText;
    this.presenterText = presenterText;
    this.descriptionText = descriptionText;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
    this.ivPlay = playButton;
    this.ivPause = stopButton;
    this.loaderPlay = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
