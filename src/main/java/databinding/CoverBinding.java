package databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for res/layout/item_news_top.xml: the leading news cover, with its audio, playing
 * and video buttons, image, author, date and title. SerNewsAdapter looks the views up itself and
 * passes them in; the root is also the clickable container.
 */
public final class CoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView audioButton;

  @NonNull
  public final AppCompatImageView playingIcon;

  @NonNull
  public final AppCompatImageView videoButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  public CoverBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView audioButton,
      @NonNull AppCompatImageView playingIcon, @NonNull AppCompatImageView videoButton,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView image,
      @NonNull TextView author, @NonNull TextView date, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.audioButton = audioButton;
    this.playingIcon = playingIcon;
    this.videoButton = videoButton;
    this.container = container;
    this.image = image;
    this.author = author;
    this.date = date;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
