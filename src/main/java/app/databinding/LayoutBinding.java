package app.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for res/layout/item_news_detail_image.xml: the image header of a news detail, with
 * its title, subtitle, caption, author and date. NewsDetailAdapter looks the views up itself and
 * passes them in.
 */
public final class LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public LayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull TextView author, @NonNull TextView caption, @NonNull TextView date,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.author = author;
    this.caption = caption;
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
