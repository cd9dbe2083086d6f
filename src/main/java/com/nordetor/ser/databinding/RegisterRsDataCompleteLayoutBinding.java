/*
 * Binds the nine named views of the registration completion screen, among them an EditTextView for
 * the birthday, and its ConstraintLayout root into public final fields. inflate inflates
 * R.layout.register_rs_data_complete_layout and passes the root to bind. bind can also be applied
 * to an existing view from that layout. It resolves the views in a fixed order and returns a
 * binding only when every lookup succeeds, throwing at the first one that fails.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * View binding for res/layout/register_rs_data_complete_layout.xml: completing the registration data: birthday field and picker, the terms box and link, continue, skip and help, the legal text with its policy link.
 */
public final class RegisterRsDataCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpButton;

  /**
   * Typed as EditTextView; bind requires the view with id birthday_field to be assignable to it,
   * or ClassCastException is thrown.
   */
  @NonNull
  public final EditTextView birthdayField;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final ImageView calendarButton;

  @NonNull
  public final TextView linkText;

  /**
   * A plain CheckBox; nothing in this class reads its checked state or ties it to continueButton.
   */
  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView legalText;

  /**
   * Assigns fields and checks nothing; bind is the path that makes sure each view was found.
   */
  public RegisterRsDataCompleteLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView helpButton, @NonNull EditTextView birthdayField, @NonNull LinearLayout birthdayLayout, @NonNull ImageView calendarButton, @NonNull TextView linkText, @NonNull CheckBox termsCheckBox, @NonNull Button continueButton, @NonNull Button skipButton, @NonNull TextView legalText) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.birthdayField = birthdayField;
    this.birthdayLayout = birthdayLayout;
    this.calendarButton = calendarButton;
    this.linkText = linkText;
    this.termsCheckBox = termsCheckBox;
    this.continueButton = continueButton;
    this.skipButton = skipButton;
    this.legalText = legalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated without attaching, so parent only supplies layout parameters, and the
   * root is added by hand when attachToParent is true. A null parent in that case makes addView
   * throw NullPointerException.
   */
  @NonNull
  public static RegisterRsDataCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_rs_data_complete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static RegisterRsDataCompleteLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it on the first missing view. For example,
    // if help_button and birthday_field exist but birthday_layout does not, id stays at
    // R.id.birthday_layout.
    int id;
    missingId: {
      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.birthday_field;
      EditTextView birthdayField = ViewBindings.findChildViewById(rootView, id);
      if (birthdayField == null) {
        break missingId;
      }

      id = R.id.birthday_layout;
      LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.calendar_button;
      ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.terms_check_box;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.legal_text;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new RegisterRsDataCompleteLayoutBinding((ConstraintLayout) rootView, helpButton, birthdayField, birthdayLayout, calendarButton, linkText, termsCheckBox, continueButton, skipButton, legalText);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry, so the
    // exception message identifies the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
