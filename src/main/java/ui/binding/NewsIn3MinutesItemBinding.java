/*
 * Binds one news_in_3_minutes_item entry: a ConstraintLayout root with a ButtonPlay and two text
 * views. inflate creates the entry from R.layout.news_in_3_minutes_item, attaches it only on
 * request, and calls bind. bind needs all three children to be present before it builds the
 * binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay;

/**
 * Binding of one audio of the "news in 3 minutes" card (news_in_3_minutes_item): its play button,
 * title and publication date.
 */
public final class NewsIn3MinutesItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind assigns the found view to a ButtonPlay, so a view of another type with this id throws
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final ButtonPlay contentGroup;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleText;

  public NewsIn3MinutesItemBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonPlay contentGroup,
      @NonNull TextView contentView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.contentView = contentView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsIn3MinutesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. The
    // inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.news_in_3_minutes_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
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
  public static NewsIn3MinutesItemBinding bind(@NonNull View rootView) {
    // Set before each of the three lookups, so the message names the one that failed.
    int id;
    missingId: {
      id = R.id.contentGroup;
      ButtonPlay contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }
      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // Reached only when all three views exist. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new NewsIn3MinutesItemBinding((ConstraintLayout) rootView, contentGroup, contentView, titleText);
    }
    // Example: if contentGroup and contentView are found but titleText is missing, id is
    // R.id.titleText and the message ends in "id/titleText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
