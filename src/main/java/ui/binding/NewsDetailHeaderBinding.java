/*
 * Binds news_detail_header: eleven children under a ConstraintLayout root, among them six text
 * views, a CardView, three AppCompatImageViews and a ProgressBarDownload. inflate always creates
 * the header detached from its parent and passes it to bind. bind finds the children by id in
 * declaration order and calls the constructor only once every one was found. The fields are public
 * and final, so callers update the views directly through the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload;

/**
 * Binding of a news detail's text header (news_detail_header): title, subtitle, author and date,
 * and the card of the news audio with its play and pause icons and its download progress.
 */
public final class NewsDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView durationText;

  /**
   * The lookups search every descendant of the root, so views placed inside this card, if any, are
   * still found and bound as separate fields.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView overlay;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final ProgressBarDownload progress;

  public NewsDetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView durationText, @NonNull CardView card, @NonNull TextView statusText, @NonNull TextView ratingText, @NonNull AppCompatImageView playIcon, @NonNull AppCompatImageView overlay, @NonNull AppCompatImageView thumbnail, @NonNull ProgressBarDownload progress) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.durationText = durationText;
    this.card = card;
    this.statusText = statusText;
    this.ratingText = ratingText;
    this.playIcon = playIcon;
    this.overlay = overlay;
    this.thumbnail = thumbnail;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // There is no attachToParent option, so the header is always returned detached. parent may be
    // null; when present it only supplies layout params for the root.
    return bind(inflater.inflate(R.layout.news_detail_header, parent, false));
  }

  /**
   * Looks the views up by id in a fixed order; the first one missing is named in the
   * NullPointerException.
   */
  @NonNull
  public static NewsDetailHeaderBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the first missing view's id.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and reaching
    // the throw below.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }
      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }
      id = R.id.overlay;
      AppCompatImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }
      id = R.id.progress;
      // Each lookup's result is cast to its variable's type at assignment. A view of another type
      // under R.id.progress therefore throws ClassCastException here, not the NullPointerException
      // below.
      ProgressBarDownload progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Only reached with all eleven views present. The root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new NewsDetailHeaderBinding((ConstraintLayout) rootView, dateText, subtitleText, titleText, durationText, card, statusText, ratingText, playIcon, overlay, thumbnail, progress);
    }
    // Example: if dateText, subtitleText, titleText, durationText and card are found but
    // statusText is not, id is R.id.statusText. ratingText and the views after it are never looked
    // up, and only statusText is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
