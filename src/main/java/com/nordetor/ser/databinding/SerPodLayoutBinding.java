/*
 * Binds the podcasts home layout to typed fields: a custom top bar, an inner ConstraintLayout, the
 * section list and the sticky ad. inflate creates the tree and passes its root to bind. bind
 * checks the four children in order and builds the binding only when every one is present,
 * otherwise throwing for the first one missing.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topBar.TopBar;

/**
 * View binding for res/layout/ser_pod_layout.xml: the podcasts home: the top bar, the search row, the section list and the sticky ad.
 */
public final class SerPodLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopBar topBar;

  /**
   * A ConstraintLayout under the root, distinct from rootView; getRoot returns the outer one, not
   * this.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StickyAdView adView;

  public SerPodLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TopBar topBar, @NonNull ConstraintLayout layout, @NonNull RecyclerView recyclerView, @NonNull StickyAdView adView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerPodLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; the add below runs only when attachToParent is true, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.ser_pod_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static SerPodLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed and no
    // later view is looked up.
    missingId: {
      id = R.id.top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.adView;
      StickyAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a type check, so bind is only for this
      // layout's own root.
      return new SerPodLayoutBinding((ConstraintLayout) rootView, topBar, layout, recyclerView, adView);
    }
    // getResourceName converts the stored int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
