/*
 * Binds a news_detail row: a ConstraintLayout root with an image, a play icon, three text views,
 * an image button and a plain View button. inflate builds the row from R.layout.news_detail and
 * calls bind. bind resolves the seven children by id in a fixed order before the constructor runs,
 * and if any one is absent no binding is made.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of a news detail row (news_detail): a related news with its photo, video icon, title,
 * author, date and its two buttons.
 */
public final class NewsDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView moreInfoButton;

  /**
   * Typed as plain View, so the layout may use any widget for this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View detailButton;

  public NewsDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView playIcon, @NonNull TextView title, @NonNull TextView author,
      @NonNull TextView date, @NonNull ImageView moreInfoButton, @NonNull View detailButton) {
    this.rootView = rootView;
    this.image = image;
    this.playIcon = playIcon;
    this.title = title;
    this.author = author;
    this.date = date;
    this.moreInfoButton = moreInfoButton;
    this.detailButton = detailButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent. The value returned is the row root itself.
    View root = inflater.inflate(R.layout.news_detail, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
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
  public static NewsDetailBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the block can name the first missing
    // view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      id = R.id.more_info_button;
      ImageView moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }
      id = R.id.detail_button;
      View detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }
      // Only reached when all seven views were found. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new NewsDetailBinding((ConstraintLayout) rootView, image, playIcon, title, author,
          date, moreInfoButton, detailButton);
    }
    // Example: with image, play_icon, title, author and date present but more_info_button absent,
    // id is R.id.more_info_button, and detail_button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
