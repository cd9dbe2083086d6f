/*
 * Gives typed access to the views of the cover_audio_card layout: the Lottie animation, the
 * programme name and title, the shaped image, the seek bar with its duration text, the playlist
 * and action image buttons and the ButtonPlay component. inflate builds the layout tree and passes
 * its root to bind. bind resolves each child by id in declaration order, casts the root to
 * ConstraintLayout and calls the constructor. If any child is absent, no instance is made and a
 * NullPointerException names the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;

/**
 * Binding of an audio cover card of the home feed (cover_audio_card): image, titles, progress with
 * its time, play, playlist and options buttons.
 */
public final class CoverAudioCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView title;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final AppCompatImageView playlistButton;

  @NonNull
  public final AppCompatImageView actionButton;

  @NonNull
  public final ButtonPlay buttonPlay;

  public CoverAudioCardBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animation, @NonNull TextView programName, @NonNull TextView title, @NonNull ShapeableImageView image, @NonNull SeekBar seekBar, @NonNull TextView durationText, @NonNull AppCompatImageView playlistButton, @NonNull AppCompatImageView actionButton, @NonNull ButtonPlay buttonPlay) {
    this.rootView = rootView;
    this.animation = animation;
    this.programName = programName;
    this.title = title;
    this.image = image;
    this.seekBar = seekBar;
    this.durationText = durationText;
    this.playlistButton = playlistButton;
    this.actionButton = actionButton;
    this.buttonPlay = buttonPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverAudioCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the root gets fitting LayoutParams. attachToRoot is false so the
    // inflater returns the card's root itself, which bind requires, and attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.cover_audio_card, parent, false);
    // With attachToParent true, parent must not be null because addView is called on it; the card
    // is then added as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in a fixed order; the first one missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static CoverAudioCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first and breaks out of this block on null, so after the block id
    // is the first missing view. For example, with animation, programName and title present but
    // image absent, id is R.id.image and the later lookups are skipped.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }
      id = R.id.programName;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }
      id = R.id.playlistButton;
      AppCompatImageView playlistButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistButton == null) {
        break missingId;
      }
      id = R.id.actionButton;
      AppCompatImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.buttonPlay;
      ButtonPlay buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }
      // Reached only when all nine children were found; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new CoverAudioCardBinding((ConstraintLayout) rootView, animation, programName, title, image, seekBar, durationText, playlistButton, actionButton, buttonPlay);
    }
    // getResourceName yields the package:type/entry form, so the image case above gives a message
    // ending in ":id/image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
