/*
 * Binds a fragment_ser_news_detail view tree to seven typed children for a screen built around a
 * news list. inflate creates the tree detached and hands it to bind. bind finds the seven ids in
 * order and either returns a binding with all of them or throws, naming the first one absent.
 * Fields are final, so the holder is set once and reflects later changes only through the views
 * themselves.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.recyclerNewsDetail.SerNewsDetailRecyclerView;

/**
 * View binding for res/layout/fragment_ser_news_detail.xml: a news section: toolbar, header overlay, filters, the news list, the empty layout with its retry button and the sticky ad.
 */
public final class FragmentSerNewsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so a view of any class with the header_overlay id passes the lookup; the
   * other fields require their exact class or a subclass.
   */
  @NonNull
  public final View headerOverlay;

  @NonNull
  public final LinearLayout filtersLayout;

  @NonNull
  public final SerNewsDetailRecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final StickyAdView adView;

  public FragmentSerNewsDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull View headerOverlay, @NonNull LinearLayout filtersLayout, @NonNull SerNewsDetailRecyclerView recyclerView, @NonNull LinearLayout emptyLayout, @NonNull Button errorButton, @NonNull StickyAdView adView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerOverlay = headerOverlay;
    this.filtersLayout = filtersLayout;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.errorButton = errorButton;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching;
    // the addView below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ser_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentSerNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_overlay;
      View headerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = R.id.filters_layout;
      LinearLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      // The recyclerView id is also used by the privacy preferences layout; lookups run only under
      // this root, so the two do not mix, but here the view must be a SerNewsDetailRecyclerView.
      id = R.id.recyclerView;
      SerNewsDetailRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // errorButton is checked after emptyLayout but looked up from the root, so bind does not
      // require it to sit inside the empty layout.
      id = R.id.error_button;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.adView;
      StickyAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      return new FragmentSerNewsDetailBinding((ConstraintLayout) rootView, toolbar, headerOverlay, filtersLayout, recyclerView, emptyLayout, errorButton, adView);
    }
    // id holds the last id tried, which is the missing one, since each success moves on to the
    // next id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
