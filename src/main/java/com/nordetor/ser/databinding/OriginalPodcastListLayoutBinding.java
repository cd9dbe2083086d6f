/*
 * Binds the podcast list layout: a ConstraintLayout root with a title TextView, an ImageView, a
 * RecyclerView and a second TextView, each required and found by id. inflate builds the tree under
 * an optional parent and hands its root to bind, which resolves the four children in field order,
 * casts the root and stores them through the constructor. The list adapter, any listener on the
 * ImageView, and whether the list or the empty text shows are all left to the caller.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/original_podcast_list_layout.xml: an original podcast list: title, share button, the podcast list and its empty text.
 */
public final class OriginalPodcastListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Here empty_view is a TextView; the content layout binds the same id as a LinearLayout, and
   * each binding casts against its own tree only.
   */
  @NonNull
  public final TextView emptyView;

  public OriginalPodcastListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull ImageView shareButton, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.shareButton = shareButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginalPodcastListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.original_podcast_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static OriginalPodcastListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This last lookup runs only after the first three succeed. If it fails, id is
      // R.id.empty_view and the message names it.
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrongly
      // typed root.
      return new OriginalPodcastListLayoutBinding((ConstraintLayout) rootView, titleView, shareButton, recyclerView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
