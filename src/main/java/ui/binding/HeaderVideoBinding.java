/*
 * Groups the views of a news header with video so code can fill in its image and texts and handle
 * its play button; the constructor receives all of them ready-made, and getRoot returns the
 * header's layout.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the news detail header with a video: preview image with a play button, title,
 * subtitle, author and date.
 */
public final class HeaderVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Performs no lookups or checks; every view must already be found, and swapping two arguments of
   * the same type, such as author and date, would bind the wrong TextView without any error.
   */
  public HeaderVideoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView image, @NonNull TextView author, @NonNull TextView date, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.image = image;
    this.author = author;
    this.date = date;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
