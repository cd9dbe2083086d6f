/*
 * Holds the item_video row's root and five child views. The caller passes each one in, because no
 * inflate or bind is defined here, and the constructor only stores them. The row's views are then
 * read from these fields instead of being looked up again.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a video row (item_video): preview image, title, author, play and options buttons.
 */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton optionsButton;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView author;

  @NonNull
  public final AppCompatTextView title;

  public VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton optionsButton, @NonNull AppCompatImageButton playButton, @NonNull AppCompatImageView image, @NonNull AppCompatTextView author, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.optionsButton = optionsButton;
    this.playButton = playButton;
    this.image = image;
    this.author = author;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
