/*
 * Holds the views of a schedule row with playback under a ConstraintLayout root: four
 * ConstraintLayout groups, the finished-download image, play and stop buttons, a ProgressBar,
 * several labels and the previous, next and downloadCard views. The constructor takes nineteen
 * views and fills twenty-one fields, so two pairs of fields share one view. pauseButton,
 * playButton and loadingView are typed View although they are given two AppCompatImageViews and a
 * ProgressBar.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a schedule row with playback (item_grill_playback): the download, audio, play and
 * pending groups, the play/pause buttons with the loader, hour and live-hour labels, description and
 * presenter, and the previous/next timeline lines. downloadFinishedCard is the finished-download
 * image; hour2 is the audio hour.
 */
public final class GrillAlternativeBinding implements ViewBinding {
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
  public final AppCompatImageView downloadFinishedClick;

  @NonNull
  public final View downloadFinishedCard;

  @NonNull
  public final View pauseButton;

  @NonNull
  public final View playButton;

  @NonNull
  public final View loadingView;

  @NonNull
  public final TextView descriptionFeeling;

  @NonNull
  public final TextView listen;

  @NonNull
  public final TextView liveHour;

  @NonNull
  public final TextView hour;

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
   * Some parameter names differ from the field names: stopButton goes to pauseButton and
   * progressBar to loadingView. Match arguments by position, not by field name.
   */
  public GrillAlternativeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout downloadContainer, @NonNull ConstraintLayout audio, @NonNull ConstraintLayout play, @NonNull ConstraintLayout pending, @NonNull AppCompatImageView downloadFinishedClick, @NonNull AppCompatImageView stopButton, @NonNull AppCompatImageView playButton, @NonNull ProgressBar progressBar, @NonNull TextView descriptionFeeling, @NonNull TextView listen, @NonNull TextView liveHour, @NonNull TextView hour, @NonNull TextView audioHour, @NonNull TextView description, @NonNull TextView presenter, @NonNull View previous, @NonNull View next, @NonNull View downloadCard) {
    this.rootView = rootView;
    this.downloadContainer = downloadContainer;
    this.audio = audio;
    this.play = play;
    this.pending = pending;
    this.downloadFinishedClick = downloadFinishedClick;
    // downloadFinishedCard is the same object as downloadFinishedClick, seen as a plain View, so
    // changing either changes both.
    this.downloadFinishedCard = downloadFinishedClick;
    this.pauseButton = stopButton;
    this.playButton = playButton;
    // Stored as View, so ProgressBar methods need a cast back.
    this.loadingView = progressBar;
    this.descriptionFeeling = descriptionFeeling;
    this.listen = listen;
    this.liveHour = liveHour;
    this.hour = hour;
    // hour2 and audioHour both hold the audioHour argument, so text set through one shows through
    // the other.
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
