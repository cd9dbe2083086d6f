/*
 * Builds the home feed screen's binding: inflate creates calre_rio_layout detached, adds it to the
 * parent only on request, and hands the root to bind. bind finds the top bar, feed recycler,
 * sticky ad and refresh layout by id and builds the binding only when all four are present. Two
 * pairs of fields point to the same view, so code may use either name of a pair.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topBar.TopBar;
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView;

/**
 * Binding of the home feed screen (calre_rio_layout): top bar, pull-to-refresh around the feed
 * recycler, and the sticky ad.
 */
public final class CalreRioLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final CalreRioRecyclerView recycler;

  @NonNull
  public final StickyAdView stickyAdView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /** Same view as swipeRefreshLayout. */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /** Same view as stickyAdView. */
  @NonNull
  public final StickyAdView stickyAd;

  /**
   * Both names of each aliased pair come from one argument, so stickyAd is always stickyAdView and
   * swipeRefresh is always swipeRefreshLayout.
   */
  public CalreRioLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TopBar topBar, @NonNull CalreRioRecyclerView recycler, @NonNull StickyAdView stickyAdView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.recycler = recycler;
    this.stickyAdView = stickyAdView;
    this.stickyAd = stickyAdView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeRefresh = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalreRioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; when attachToParent is true the
    // root is added afterwards, which fails if parent is null.
    View root = inflater.inflate(R.layout.calre_rio_layout, parent, false);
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
  public static CalreRioLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run home_top_bar, recycler_view, sticky_ad, swipe_refresh; id is updated before
    // each one, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.home_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      CalreRioRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.sticky_ad;
      StickyAdView stickyAdView = ViewBindings.findChildViewById(rootView, id);
      if (stickyAdView == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      // The root of calre_rio_layout must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new CalreRioLayoutBinding((ConstraintLayout) rootView, topBar, recycler, stickyAdView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
