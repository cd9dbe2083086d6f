/*
 * Binds a top message made of a container, an icon and a text. It is built either by inflating a
 * message layout into a CustomMessageTop or from views the caller provides. The mode field decides
 * which root type getRoot casts to, so a binding is valid only when mode and the real root class
 * agree. inflate records mode 3 with a CoordinatorLayout root, and the four-argument constructor
 * records mode 2 with a ConstraintLayout. The getters read the shared fields as parts of the
 * inflated message.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop;

public final class TopMessageBinding implements ViewBinding {
  // Shared by several layouts; selects the type of the root view.
  public final int mode;

  public final ViewGroup rootView;

  public final View contentCustomTopMessage;

  public final View iconCustomTopMessage;

  public final View textCustomTopMessage;

  public TopMessageBinding(ViewGroup rootView, View contentCustomTopMessage,
      View iconCustomTopMessage, TextView textCustomTopMessage, int mode) {
    this.mode = mode;
    this.rootView = rootView;
    this.contentCustomTopMessage = contentCustomTopMessage;
    this.iconCustomTopMessage = iconCustomTopMessage;
    this.textCustomTopMessage = textCustomTopMessage;
  }

  @NonNull
  public static TopMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull CustomMessageTop parent) {
    // Inflated unattached and then added at once, so the message is inside parent before the
    // lookups run; a later missing-view exception leaves it there.
    View root = inflater.inflate(2131558906, parent, false);
    parent.addView(root);
    // The layout's top view must be a CoordinatorLayout. Otherwise ClassCastException occurs here,
    // after the view has already been added.
    CoordinatorLayout layout = (CoordinatorLayout) root;
    int id;
    missingId: {
      id = 2131362656;
      AppCompatImageView iconCustomTopMessage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (iconCustomTopMessage == null) {
        break missingId;
      }

      id = 2131363674;
      TextView textCustomTopMessage = (TextView) ViewBindings.findChildViewById(root, id);
      if (textCustomTopMessage == null) {
        break missingId;
      }

      // layout fills both rootView and contentCustomTopMessage, which lets getCoordinatorRoot cast
      // the content field back to CoordinatorLayout.
      return new TopMessageBinding(layout, layout, iconCustomTopMessage, textCustomTopMessage, 3);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Mode 0 expects a RelativeLayout, modes 1 and 2 a ConstraintLayout, and mode 3 or any other
    // value a CoordinatorLayout. A mismatch throws ClassCastException.
    switch (mode) {
      case 0:
        return (RelativeLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      default:
        return (CoordinatorLayout) rootView;
    }
  }

  public TopMessageBinding(ConstraintLayout rootView, AppCompatImageButton button,
      AppCompatImageView image, AppCompatTextView text) {
    this.mode = 2;
    this.rootView = rootView;
    this.contentCustomTopMessage = button;
    this.textCustomTopMessage = text;
    this.iconCustomTopMessage = image;
  }

  /** The message's CoordinatorLayout root (the inflated top message, mode 3). */
  @NonNull
  public CoordinatorLayout getCoordinatorRoot() {
    // In a mode 2 binding this field holds the image button, so the cast works only for the
    // inflated mode 3 binding.
    return (CoordinatorLayout) contentCustomTopMessage;
  }

  /** The message text of the inflated top message. */
  @NonNull
  public TextView getTitle() {
    return (TextView) textCustomTopMessage;
  }

  /** The icon that closes the inflated top message. */
  @NonNull
  public View getIcon() {
    return iconCustomTopMessage;
  }
}
