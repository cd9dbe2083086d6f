/*
 * Binds the search screen layout to typed fields for the query card, tabs and pager. inflate
 * creates the tree and hands its root to bind, which checks the five children by id in declaration
 * order. bind returns a binding only when all five exist and throws otherwise, so holders never
 * see a null field.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/search_fragment_layout.xml: the search screen: the query card with its clear button, the result tabs and their pager.
 */
public final class SearchFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  public SearchFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvSearch, @NonNull TextView tvSearch, @NonNull ImageButton ibClear, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cvSearch = cvSearch;
    this.tvSearch = tvSearch;
    this.ibClear = ibClear;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the inflater uses parent only for layout params; adding is done by
    // the next step when asked.
    View root = inflater.inflate(R.layout.search_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static SearchFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it identifies exactly the view that
    // was not found.
    missingId: {
      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The lookup is limited to views under this rootView, so ib_clear resolves inside this tree
      // only.
      id = R.id.ib_clear;
      ImageButton ibClear = ViewBindings.findChildViewById(rootView, id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the root itself to be a ConstraintLayout.
      return new SearchFragmentLayoutBinding((ConstraintLayout) rootView, cvSearch, tvSearch, ibClear, tabs, viewPager);
    }
    // getResourceName expands the int id into its full resource name, so the exception text shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
