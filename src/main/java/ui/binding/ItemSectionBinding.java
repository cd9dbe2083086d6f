package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a root with a container and three more views, told apart by mode:
 * 0 the sticky ad (adContainer, closeButtonAdsLayout, stickyDivider, stickyBackground),
 * 1 a section row (container, optionsButton, subtitle, title).
 * container is the ad container in mode 0. Fields of the other mode are null.
 */
public final class ItemSectionBinding implements ViewBinding {
  public final int mode;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View container;

  public final FrameLayout adContainer;
  public final FrameLayout closeButtonAdsLayout;
  public final View stickyDivider;
  public final View stickyBackground;

  public final AppCompatImageView optionsButton;
  public final TextView subtitle;
  public final TextView title;

  public ItemSectionBinding(@NonNull ConstraintLayout rootView, @NonNull View container,
      @NonNull View second, @NonNull View third, @NonNull View fourth, int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.container = container;
    this.adContainer = mode == 0 ? (FrameLayout) container : null;
    this.closeButtonAdsLayout = mode == 0 ? (FrameLayout) second : null;
    this.stickyDivider = mode == 0 ? third : null;
    this.stickyBackground = mode == 0 ? fourth : null;
    this.optionsButton = mode == 1 ? (AppCompatImageView) second : null;
    this.subtitle = mode == 1 ? (TextView) third : null;
    this.title = mode == 1 ? (TextView) fourth : null;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
