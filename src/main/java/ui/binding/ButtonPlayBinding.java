/*
 * Holds the six views of the news audio card, passed in by a caller that has already found them;
 * the class has no inflate or bind, so nothing here checks that the views exist.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the audio card of a news detail: title and info texts with the play, pause and
 * download buttons.
 */
public final class ButtonPlayBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View downloadButton;

  @NonNull
  public final View pauseButton;

  @NonNull
  public final View playButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  /**
   * The three buttons arrive as AppCompatImageView but are kept as plain View fields, so code
   * reading them must cast before using image methods.
   */
  public ButtonPlayBinding(@NonNull CardView rootView, @NonNull AppCompatImageView downloadButton,
      @NonNull AppCompatImageView pauseButton, @NonNull AppCompatImageView playButton,
      @NonNull TextView infoText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
