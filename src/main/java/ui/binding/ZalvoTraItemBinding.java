/*
 * Holds the item_zalvo_tra card's root and its eight child views. The caller supplies all of them,
 * because no inflate or bind is defined here. separator is typed as a plain View, so only View
 * methods are available on it without a cast.
 */
package ui.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;

/**
 * Binding of a "Zalvo Tra" audio card (item_zalvo_tra): image, audio and programme titles, play
 * button, progress bar with its time, and the more-options button.
 */
public final class ZalvoTraItemBinding implements ViewBinding {
  /**
   * The root is a CardView rather than the ConstraintLayout the other bindings use, and getRoot
   * returns it as a CardView, so code that relies on the root's type must expect that.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatImageButton button;

  @NonNull
  public final ButtonPlay play;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView programTitle;

  public ZalvoTraItemBinding(@NonNull CardView rootView, @NonNull SeekBar seekBar, @NonNull View separator, @NonNull AppCompatImageButton button, @NonNull ButtonPlay play, @NonNull TextView audioTitle, @NonNull ShapeableImageView image, @NonNull TextView time, @NonNull TextView programTitle) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.separator = separator;
    this.button = button;
    this.play = play;
    this.audioTitle = audioTitle;
    this.image = image;
    this.time = time;
    this.programTitle = programTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
