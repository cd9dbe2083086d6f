/*
 * Holds the views of an original podcast row, handed in already found, so code filling the row can
 * set the image and name and attach a handler to the options button.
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
 * Binding of an original podcast row (item_original_podcast): image, name and options button.
 */
public final class ItemOriginalPodcastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton podcastOptions;

  @NonNull
  public final AppCompatImageView podcastImage;

  @NonNull
  public final AppCompatTextView podcastName;

  /**
   * Stores the views as given; the name must be an AppCompatTextView and the options control an
   * AppCompatImageButton, so callers must pass those exact types.
   */
  public ItemOriginalPodcastBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton podcastOptions, @NonNull AppCompatImageView podcastImage, @NonNull AppCompatTextView podcastName) {
    this.rootView = rootView;
    this.podcastOptions = podcastOptions;
    this.podcastImage = podcastImage;
    this.podcastName = podcastName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
