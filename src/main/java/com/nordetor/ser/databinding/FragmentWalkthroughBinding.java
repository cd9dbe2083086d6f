/*
 * Wraps a fragment_walkthrough view tree, giving the skip button, the page pager and its tab strip
 * as final fields. inflate builds the tree and passes it to bind, which looks the views up in that
 * order and returns a binding only if all three exist.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/fragment_walkthrough.xml: the walkthrough: the page pager, its tab dots and the skip button.
 */
public final class FragmentWalkthroughBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentWalkthroughBinding(@NonNull ConstraintLayout rootView, @NonNull Button skipButton, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so bind gets a standalone root; a true attachToParent needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentWalkthroughBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order here, skip then pager then tabs, differs from FragmentLanriDexBinding, so with
      // several ids absent the two report different first failures; pager and tab_layout are
      // shared ids, resolved only under this root.
      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other class throws ClassCastException.
      return new FragmentWalkthroughBinding((ConstraintLayout) rootView, skipButton, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
