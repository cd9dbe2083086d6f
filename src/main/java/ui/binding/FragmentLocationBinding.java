/*
 * Binds the fragment_location layout: a close image button and the positive and negative
 * AppCompatButtons, under a ConstraintLayout root. inflate creates the tree and hands the root to
 * bind. bind resolves the three children by id in the order close, positive, negative and then
 * builds the instance. A missing child stops it with a NullPointerException naming that id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the location permission screen (fragment_location): allow and deny buttons and the
 * close button.
 */
public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatButton negativeButton;

  public FragmentLocationBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull AppCompatButton positiveButton, @NonNull AppCompatButton negativeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, ready for bind, while
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    // If attachToParent is true, parent must be non-null, because the root is added to it with
    // addView.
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
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id kept. For example, if closeButton exists
    // but positiveButton does not, negativeButton is never searched and the message ends in
    // ":id/positiveButton".
    missingId: {
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.positiveButton;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }
      id = R.id.negativeButton;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }
      return new FragmentLocationBinding((ConstraintLayout) rootView, closeButton, positiveButton, negativeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
