/*
 * Gives the bottom sheet message layout typed references to its text and close button. inflate
 * builds the tree, adds it to a parent only when asked, then hands it to bind. bind finds both
 * views by id and throws naming the first one absent.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/bottom_sheet_dialog.xml: the bottom sheet message: its text and close button.
 */
public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView closeButton;

  public BottomSheetDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become layout params for it. Attaching
    // is left to the next step so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    // attachToParent true needs a non-null parent; with a null one addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error below can name it.
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new BottomSheetDialogBinding((ConstraintLayout) rootView, messageText, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
