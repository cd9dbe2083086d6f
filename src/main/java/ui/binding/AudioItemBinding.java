package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;

/**
 * Binding of an audio row, in two shapes:
 * an audio of a podcast list (playButton, optionsButton, imageView, programText, titleText),
 * and the special featured card of the home feed
 * (btnImageView, titleTextView, descTextView, subTitleTextView, the button text).
 * Fields of the other shape are null.
 */
public final class AudioItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public final ButtonPlay playButton;
  public final AppCompatImageButton optionsButton;
  public final View imageView;
  public final AppCompatTextView programText;
  public final AppCompatTextView titleText;

  public final ImageView btnImageView;
  public final TextView titleTextView;
  public final TextView descTextView;
  public final TextView subTitleTextView;

  public AudioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonPlay playButton,
      @NonNull AppCompatImageButton optionsButton, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView programText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.optionsButton = optionsButton;
    this.imageView = imageView;
    this.programText = programText;
    this.titleText = titleText;
    this.btnImageView = null;
    this.titleTextView = null;
    this.descTextView = null;
    this.subTitleTextView = null;
  }

  /** The special featured card; its root is passed twice by the adapter. */
  public AudioItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardRoot,
      @NonNull AppCompatImageView image, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.btnImageView = image;
    this.titleTextView = firstText;
    this.descTextView = secondText;
    this.subTitleTextView = thirdText;
    this.playButton = null;
    this.optionsButton = null;
    this.imageView = null;
    this.programText = null;
    this.titleText = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
