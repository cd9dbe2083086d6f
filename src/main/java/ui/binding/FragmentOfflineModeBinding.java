/*
 * Binds the fragment_offline_mode layout: the logo image, the main button, and the bottom button
 * with its text, under a ConstraintLayout root. inflate creates the tree from the layout and gives
 * its root to bind. bind finds the four children by id in declaration order. It stops at the first
 * one missing with a NullPointerException naming it; otherwise it casts the root and calls the
 * constructor, which only stores the views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the offline mode screen (fragment_offline_mode): logo, retry button and the bottom
 * bar that leads to the downloads.
 */
public final class FragmentOfflineModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final TextView bottomText;

  public FragmentOfflineModeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView, @NonNull AppCompatButton button, @NonNull AppCompatButton bottomButton, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.bottomButton = bottomButton;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater's result the layout root, which bind casts to
    // ConstraintLayout; the root is attached by hand below only when asked.
    View root = inflater.inflate(R.layout.fragment_offline_mode, parent, false);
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
  public static FragmentOfflineModeBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup so that, when a break leaves this block, it still
    // holds the missing view's id. For example, a layout lacking bottomText exits after three
    // successful lookups with id equal to R.id.bottomText.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }
      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }
      return new FragmentOfflineModeBinding((ConstraintLayout) rootView, imageView, button, bottomButton, bottomText);
    }
    // getResourceName turns that int back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
