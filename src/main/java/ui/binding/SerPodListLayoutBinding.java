/*
 * Holds the views of a podcast list screen: the coordinator root, the collapsing toolbar with its
 * image and toolbar, the list and the sticky ad view. All are public final fields set once by the
 * constructor. Since there is no inflate or bind here, the caller must supply views found in one
 * inflated layout.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nordetor.ads.StickyAdView;

/**
 * Binding of the SER podcast list screen (ser_pod_list_layout): collapsing header with image and
 * toolbar, the list and the sticky ad. Built by SerPodListBindingInflater.
 */
public final class SerPodListLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StickyAdView adView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes six arguments in a fixed order; getRoot returns the CoordinatorLayout passed first.
   */
  public SerPodListLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppCompatImageView image, @NonNull RecyclerView recyclerView, @NonNull StickyAdView adView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.image = image;
    this.recyclerView = recyclerView;
    this.adView = adView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
