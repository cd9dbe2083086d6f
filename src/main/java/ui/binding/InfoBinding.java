/*
 * Binds an info block of icon, title and description. The views come either from the caller with
 * an explicit mode or from inflating a layout, which records mode 2. inflate looks up the three
 * children in turn and throws a NullPointerException naming the first one that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class InfoBinding implements ViewBinding {
  // Shared by several layouts; tells which one this binding belongs to.
  public final int mode;

  public final ConstraintLayout rootView;

  /**
   * Typed View so that each layout can supply its own kind of icon; inflate fills it with an image
   * view.
   */
  public final View icon;

  public final View description;

  public final TextView title;

  public InfoBinding(ConstraintLayout rootView, View icon, View description, TextView title,
      int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.icon = icon;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Inflated without attaching; parent, if given, only provides layout parameters.
    View root = inflater.inflate(2131558850, parent, false);
    int id;
    missingId: {
      id = 2131362720;
      AppCompatImageView iconInfo = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = 2131363668;
      TextView titleInfo = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleInfo == null) {
        break missingId;
      }

      id = 2131363675;
      TextView descriptionInfo = (TextView) ViewBindings.findChildViewById(root, id);
      if (descriptionInfo == null) {
        break missingId;
      }

      // This calls the four-argument constructor, whose order is title, then icon, then
      // description, unlike the five-argument one.
      return new InfoBinding((ConstraintLayout) root, titleInfo, iconInfo, descriptionInfo);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Every branch returns rootView, so mode has no effect on the result.
    switch (mode) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }

  public InfoBinding(ConstraintLayout rootView, TextView title, AppCompatImageView icon,
      TextView description) {
    this.mode = 2;
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
  }
}
