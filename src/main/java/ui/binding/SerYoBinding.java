/*
 * Holds typed references to the ser_yo layout's root and ten of its child views, so callers reach
 * them without repeated lookups. inflate builds the view tree and hands its root to bind, which
 * finds each child by id and passes them all to the constructor. A screen that already has the
 * root view can call bind directly. Every field is final and set once, so a binding stays tied to
 * the view tree it was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topBar.TopBar;

/**
 * Binding of the personal zone (ser_yo): greeting with initials, log-in layout, and the tabs over
 * their pager.
 */
public final class SerYoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TopBar bar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final StickyAdView stickyAd;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final TextView initials;

  @NonNull
  public final ConstraintLayout loginLayout;

  /** Same view as tabLayout. */
  @NonNull
  public final TabLayout tabs;

  public SerYoBinding(@NonNull ConstraintLayout rootView, @NonNull TopBar bar, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager, @NonNull StickyAdView stickyAd, @NonNull AppCompatButton button, @NonNull TextView title, @NonNull ConstraintLayout layout, @NonNull TextView greeting, @NonNull TextView initials, @NonNull ConstraintLayout loginLayout) {
    this.rootView = rootView;
    this.bar = bar;
    this.tabLayout = tabLayout;
    // tabs is not a constructor parameter; it is given the same TabLayout as tabLayout, so both
    // names always refer to one view and anything set through either is seen through the other.
    this.tabs = tabLayout;
    this.pager = pager;
    this.stickyAd = stickyAd;
    this.button = button;
    this.title = title;
    this.layout = layout;
    this.greeting = greeting;
    this.initials = initials;
    this.loginLayout = loginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerYoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it, but attach stays false
    // because an attaching inflate would return the parent rather than this layout's root, which
    // bind needs. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ser_yo, parent, false);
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
  public static SerYoBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found. Breaking out of the labelled block skips the return and falls through to the throw.
    int id;
    missingId: {
      id = R.id.bar;
      TopBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.stickyAd;
      StickyAdView stickyAd = ViewBindings.findChildViewById(rootView, id);
      if (stickyAd == null) {
        break missingId;
      }
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      id = R.id.greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }
      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      id = R.id.loginLayout;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a ConstraintLayout; a root of another
      // type throws ClassCastException here, even after all ten lookups have succeeded.
      return new SerYoBinding((ConstraintLayout) rootView, bar, tabLayout, pager, stickyAd, button, title, layout, greeting, initials, loginLayout);
    }
    // getResourceName turns the numeric id back into its full "package:id/name" text, so a missing
    // greeting view is reported by a name ending in id/greeting rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
