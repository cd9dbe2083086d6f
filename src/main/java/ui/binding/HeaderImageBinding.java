package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the news detail header with an image: image, caption, title, subtitle, author and date.
 */
public final class HeaderImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  public HeaderImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image, @NonNull TextView author, @NonNull TextView caption, @NonNull TextView date, @NonNull TextView subtitle, @NonNull TextView title) {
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
