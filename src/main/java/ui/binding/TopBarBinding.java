/*
 * Holds typed references to the top_bar layout's root and its three image views. inflate builds
 * the tree and passes the root to bind, which finds the children by id and constructs the binding.
 * A root built elsewhere can be given to bind directly.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the TopBar component (top_bar): left button, right button and the logo.
 */
public final class TopBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView button;

  @NonNull
  public final AppCompatImageView secondaryButton;

  @NonNull
  public final AppCompatImageView logo;

  public TopBarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView button, @NonNull AppCompatImageView secondaryButton, @NonNull AppCompatImageView logo) {
    this.rootView = rootView;
    this.button = button;
    this.secondaryButton = secondaryButton;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, because an attaching inflate
    // returns the parent rather than this layout's root. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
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
  public static TopBarBinding bind(@NonNull View rootView) {
    // Lookups run in the order button, secondaryButton, logo. id keeps the one being tried so the
    // throw below can name it. Reaching the return means all three were found.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.secondaryButton;
      AppCompatImageView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new TopBarBinding((ConstraintLayout) rootView, button, secondaryButton, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
