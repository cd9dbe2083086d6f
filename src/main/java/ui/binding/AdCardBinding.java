package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.nordetor.ads.RobapaginasAdView;
import com.nordetor.ser.R;

/**
 * Binding shared by the card rows that hold one main child, told apart by type:
 * 0 the inside of RobapaginasAdView (ad_card: container for the ad),
 * 1 an ad row of a list (item_ad_card: the RobapaginasAdView, read as adView, adBanner or
 *   contentView),
 * 2 a tabs row (item_ad_tabs: tabs),
 * 3 a social embed row (the WebView is both root and contentView),
 * 4 a titled list row (item_ad_list: recyclerView),
 * 5 the tells-you tabs row (recyclerView is the tab recycler).
 * Fields that a type does not have are null.
 */
public final class AdCardBinding implements ViewBinding {
  public final int type;

  @NonNull
  public final View rootView;

  /** The root as the rows that treat it as their layout read it. */
  @NonNull
  public final View rootLayout;

  @Nullable
  public final FrameLayout container;

  @Nullable
  public final RobapaginasAdView adView;

  @Nullable
  public final RobapaginasAdView adBanner;

  @Nullable
  public final View contentView;

  @Nullable
  public final TabLayout tabs;

  @Nullable
  public final RecyclerView recyclerView;

  private AdCardBinding(View rootView, FrameLayout container, RobapaginasAdView adView,
      View contentView, TabLayout tabs, RecyclerView recyclerView, int type) {
    this.type = type;
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.container = container;
    this.adView = adView;
    this.adBanner = adView;
    this.contentView = contentView;
    this.tabs = tabs;
    this.recyclerView = recyclerView;
  }

  /**
   * Wraps views looked up by the caller: type 0 takes the ad container, type 3 the web view and
   * type 5 the tab recycler; any other type keeps child as contentView only.
   */
  public AdCardBinding(@NonNull View rootView, @NonNull View child, int type) {
    this(rootView,
        type == 0 ? (FrameLayout) child : null,
        child instanceof RobapaginasAdView ? (RobapaginasAdView) child : null,
        child,
        child instanceof TabLayout ? (TabLayout) child : null,
        child instanceof RecyclerView ? (RecyclerView) child : null,
        type);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates an ad row (type 1) against parent without attaching it. */
  @NonNull
  public static AdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /** Inflates an ad row (type 1); same as inflate. */
  @NonNull
  public static AdCardBinding inflateAd(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static AdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ad_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an ad row: the root must hold the RobapaginasAdView nordetorAdView. */
  @NonNull
  public static AdCardBinding bind(@NonNull View rootView) {
    int id = R.id.nordetorAdView;
    RobapaginasAdView adView = ViewBindings.findChildViewById(rootView, id);
    if (adView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AdCardBinding((ConstraintLayout) rootView, null, adView, adView, null, null, 1);
  }

  /** Inflates a tabs row (type 2) against parent without attaching it. */
  @NonNull
  public static AdCardBinding inflateTabs(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ad_tabs, parent, false);
    int id = R.id.tabs;
    TabLayout tabs = ViewBindings.findChildViewById(root, id);
    if (tabs == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AdCardBinding((ConstraintLayout) root, null, null, tabs, tabs, null, 2);
  }

  /** Inflates a list row (type 4). */
  @NonNull
  public static AdCardBinding inflateList(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
    if (recyclerView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AdCardBinding((ConstraintLayout) root, null, null, recyclerView, null, recyclerView, 4);
  }
}
