/*
 * Gives the profile editor typed references to its thirteen views: back and close icons, the
 * initials, a logged-in section with birth date field, save button and delete-account text, and a
 * guest section with nickname, email, phone and birthday fields and a link. inflate builds the
 * tree, adds it to the parent only when asked and hands the root to bind. bind finds the views in
 * that order and either builds the binding or throws naming the first missing id. Both sections
 * must be present; nothing here chooses which one shows.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.EditTextView;

/**
 * View binding for res/layout/edit_profile_layout.xml: the profile editor: initials, the logged-in birth date form with the account deletion link, and the guest fields with their link.
 */
public final class EditProfileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView initialsView;

  /**
   * loggedLayout and guestLayout are containers, but the fields listed after each are looked up
   * from the root, not from inside them, so they bind wherever they sit in the tree.
   */
  @NonNull
  public final LinearLayout loggedLayout;

  /**
   * birthDateField and birthdayField are separate EditTextViews with distinct ids; in this
   * binding's order the first comes with the logged-in group, the second with the guest group.
   */
  @NonNull
  public final EditTextView birthDateField;

  @NonNull
  public final Button saveButton;
  @NonNull
  public final TextView deleteAccountView;

  @NonNull
  public final LinearLayout guestLayout;

  @NonNull
  public final EditTextView nicknameField;

  @NonNull
  public final EditTextView emailField;

  @NonNull
  public final EditTextView phoneField;

  @NonNull
  public final EditTextView birthdayField;

  @NonNull
  public final TextView linkView;

  public EditProfileLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView closeButton, @NonNull TextView initialsView, @NonNull LinearLayout loggedLayout, @NonNull EditTextView birthDateField, @NonNull Button saveButton, @NonNull TextView deleteAccountView, @NonNull LinearLayout guestLayout, @NonNull EditTextView nicknameField, @NonNull EditTextView emailField, @NonNull EditTextView phoneField, @NonNull EditTextView birthdayField, @NonNull TextView linkView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.initialsView = initialsView;
    this.loggedLayout = loggedLayout;
    this.birthDateField = birthDateField;
    this.saveButton = saveButton;
    this.deleteAccountView = deleteAccountView;
    this.guestLayout = guestLayout;
    this.nicknameField = nicknameField;
    this.emailField = emailField;
    this.phoneField = phoneField;
    this.birthdayField = birthdayField;
    this.linkView = linkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against the parent for its layout params but not attached there, so
    // bind always gets this layout's root.
    View root = inflater.inflate(R.layout.edit_profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static EditProfileLayoutBinding bind(@NonNull View rootView) {
    // One id variable serves all thirteen lookups; the last value set before a break is the one
    // reported.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // close_button is also used by the bottom sheet layout; since the search stays under this
      // rootView, the two never mix.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.initials_view;
      TextView initialsView = ViewBindings.findChildViewById(rootView, id);
      if (initialsView == null) {
        break missingId;
      }

      id = R.id.logged_layout;
      LinearLayout loggedLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggedLayout == null) {
        break missingId;
      }

      id = R.id.birth_date_field;
      EditTextView birthDateField = ViewBindings.findChildViewById(rootView, id);
      if (birthDateField == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.delete_account_view;
      TextView deleteAccountView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountView == null) {
        break missingId;
      }
      id = R.id.guest_layout;
      LinearLayout guestLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestLayout == null) {
        break missingId;
      }

      id = R.id.nickname_field;
      EditTextView nicknameField = ViewBindings.findChildViewById(rootView, id);
      if (nicknameField == null) {
        break missingId;
      }

      id = R.id.email_field;
      EditTextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.phone_field;
      EditTextView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.birthday_field;
      EditTextView birthdayField = ViewBindings.findChildViewById(rootView, id);
      if (birthdayField == null) {
        break missingId;
      }

      id = R.id.link_view;
      TextView linkView = ViewBindings.findChildViewById(rootView, id);
      if (linkView == null) {
        break missingId;
      }

      // Reached only with all thirteen views non-null; the cast throws if the layout's root is not
      // a ConstraintLayout.
      return new EditProfileLayoutBinding((ConstraintLayout) rootView, backButton, closeButton, initialsView, loggedLayout, birthDateField, saveButton, deleteAccountView, guestLayout, nicknameField, emailField, phoneField, birthdayField, linkView);
    }
    // Views after the missing one are never looked up, so a layout lacking both guest_layout and
    // link_view reports only guest_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
