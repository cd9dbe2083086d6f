/*
 * Wraps an already inflated fragment_ser_news view tree; bind is the only factory, so the caller
 * inflates the layout and passes its root in. bind resolves six children in order: the back
 * button, the station and section lists, the sticky ad, the cover list and the error layout. It
 * builds the binding only if all six are found. Three fields use app-specific list view classes
 * and one uses StickyAdView, so the layout must declare those classes or subclasses for the
 * lookups to pass.
 */
package com.nordetor.ser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.recyclerHomeNewsCover.HomeNewsCoverRecyclerView;
import com.nordetor.ser.presentation.components.recyclerHomeNewsSections.HomeNewsSectionRecyclerView;
import com.nordetor.ser.presentation.components.recyclerHomeNewsStations.HomeNewsStationsRecyclerView;

/**
 * View binding for res/layout/fragment_ser_news.xml: the news home: back button, station and section strips, the cover list, its error view and the sticky ad.
 */
public final class FragmentSerNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final HomeNewsStationsRecyclerView recyclerStations;

  @NonNull
  public final HomeNewsSectionRecyclerView recyclerSections;

  @NonNull
  public final StickyAdView newsAdView;

  @NonNull
  public final HomeNewsCoverRecyclerView recyclerCoverNews;

  /**
   * includeError is typed LinearLayout, so the view carrying include_error must be a LinearLayout
   * or a subclass of it.
   */
  @NonNull
  public final LinearLayout includeError;

  public FragmentSerNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonBack, @NonNull HomeNewsStationsRecyclerView recyclerStations, @NonNull HomeNewsSectionRecyclerView recyclerSections, @NonNull StickyAdView newsAdView, @NonNull HomeNewsCoverRecyclerView recyclerCoverNews, @NonNull LinearLayout includeError) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recyclerStations = recyclerStations;
    this.recyclerSections = recyclerSections;
    this.newsAdView = newsAdView;
    this.recyclerCoverNews = recyclerCoverNews;
    this.includeError = includeError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentSerNewsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw after the block names whichever of the six views
    // was first absent; once one fails, views later in the order are not checked.
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recycler_stations;
      HomeNewsStationsRecyclerView recyclerStations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStations == null) {
        break missingId;
      }

      id = R.id.recycler_sections;
      HomeNewsSectionRecyclerView recyclerSections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSections == null) {
        break missingId;
      }

      id = R.id.news_ad_view;
      // A view with this id but of another class fails the generic cast here with
      // ClassCastException, not the missing-view error.
      StickyAdView newsAdView = ViewBindings.findChildViewById(rootView, id);
      if (newsAdView == null) {
        break missingId;
      }

      id = R.id.recycler_cover_news;
      HomeNewsCoverRecyclerView recyclerCoverNews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCoverNews == null) {
        break missingId;
      }

      id = R.id.include_error;
      LinearLayout includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }

      return new FragmentSerNewsBinding((ConstraintLayout) rootView, buttonBack, recyclerStations, recyclerSections, newsAdView, recyclerCoverNews, includeError);
    }
    // Reached only by a break from the block above, so id is always one of the six ids tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
