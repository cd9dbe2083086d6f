/*
 * Gives the splash layout typed references to its background, logo and image views. inflate builds
 * the tree, adds it to the parent only when asked and passes the root to bind. bind finds the
 * three views in that order and throws naming the first id it cannot find.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/fragment_fake_splash.xml: the splash: background, logo and the splash ad image.
 */
public final class FragmentFakeSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView image;

  public FragmentFakeSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background, @NonNull ImageView logo, @NonNull ImageView image) {
    this.rootView = rootView;
    this.background = background;
    this.logo = logo;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFakeSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent gives the root layout params that fit that parent; attaching
    // waits for the next step so the returned root is this layout's own.
    View root = inflater.inflate(R.layout.fragment_fake_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentFakeSplashBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves the failing id in it.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // All three ImageViews are non-null here; the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentFakeSplashBinding((ConstraintLayout) rootView, background, logo, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
