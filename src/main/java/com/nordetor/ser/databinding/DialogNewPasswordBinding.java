/*
 * Gives the new-password dialog typed references to its close icon, the two password fields and
 * the save button. inflate builds the tree, adds it to the parent only when asked and passes the
 * root to bind. bind finds the four views in that order and throws naming the first id it cannot
 * find.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.EditTextView;

/**
 * View binding for res/layout/dialog_new_password.xml: the new password dialog: the two password fields, save and close.
 */
public final class DialogNewPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * etPass and etRepeatPass are the same EditTextView class under two ids. The binding tells them
   * apart only by id, so swapping the ids in the layout swaps what these fields refer to.
   */
  @NonNull
  public final EditTextView etPass;

  @NonNull
  public final EditTextView etRepeatPass;

  @NonNull
  public final Button btSave;

  public DialogNewPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull EditTextView etPass, @NonNull EditTextView etRepeatPass, @NonNull Button btSave) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.etPass = etPass;
    this.etRepeatPass = etRepeatPass;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding afterwards keeps bind's argument the dialog's own root.
    View root = inflater.inflate(R.layout.dialog_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static DialogNewPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.et_pass;
      EditTextView etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.et_repeat_pass;
      EditTextView etRepeatPass = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatPass == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast comes only after all four lookups succeed.
      return new DialogNewPasswordBinding((ConstraintLayout) rootView, ivClose, etPass, etRepeatPass, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name, so a layout without bt_save yields a message ending in
    // id/bt_save.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
