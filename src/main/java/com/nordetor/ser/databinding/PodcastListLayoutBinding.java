/*
 * Binds the six named views of the podcast list screen and its ConstraintLayout root into final
 * fields. inflate builds the layout from R.layout.podcast_list_layout and hands the root to bind.
 * bind can also be called alone on a view inflated elsewhere from that layout. It resolves the
 * views in declaration order before the constructor stores them.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/podcast_list_layout.xml: a podcast list: back button, title, the date range chooser, the audio list and its empty view.
 */
public final class PodcastListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView ptvTitleDay;

  @NonNull
  public final LinearLayout viewDate;

  @NonNull
  public final TextView ptvDate;

  /**
   * Only the view is bound; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPodcasts;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Assigns fields and checks nothing; bind is the path that checks each argument is present and
   * of the right type.
   */
  public PodcastListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull TextView ptvTitleDay, @NonNull LinearLayout viewDate, @NonNull TextView ptvDate, @NonNull RecyclerView rvPodcasts, @NonNull LinearLayout emptyView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ptvTitleDay = ptvTitleDay;
    this.viewDate = viewDate;
    this.ptvDate = ptvDate;
    this.rvPodcasts = rvPodcasts;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is passed to the inflater only for layout parameters. With attachToParent true, a null
   * parent makes addView throw NullPointerException.
   */
  @NonNull
  public static PodcastListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static PodcastListLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names the first missing view. For
    // example, if btn_back and ptv_title_day are found but view_date is not, the message names
    // R.id.view_date.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ptv_title_day;
      TextView ptvTitleDay = ViewBindings.findChildViewById(rootView, id);
      if (ptvTitleDay == null) {
        break missingId;
      }

      id = R.id.view_date;
      LinearLayout viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      id = R.id.ptv_date;
      TextView ptvDate = ViewBindings.findChildViewById(rootView, id);
      if (ptvDate == null) {
        break missingId;
      }

      id = R.id.rv_podcasts;
      RecyclerView rvPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (rvPodcasts == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new PodcastListLayoutBinding((ConstraintLayout) rootView, btnBack, ptvTitleDay, viewDate, ptvDate, rvPodcasts, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
