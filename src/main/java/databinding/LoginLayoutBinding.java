/*
 * Binds the login form's layout: inflate builds it, optionally under a parent, and bind finds
 * twelve required children in a fixed order and stores them with the root in final public fields.
 * The toolbar works differently: its view is found by id and then wrapped in a TextBinding, so
 * callers reach the toolbar's inner views through that nested binding. Callers use the fields for
 * the form controls and getRoot for the whole tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.EditTextView;
import ui.binding.TextBinding;

/**
 * View binding for res/layout/login_layout.xml: the login form: the toolbar, mail and password fields, remember box, the login, forgotten password and register actions, the terms link and the social sign-ins.
 */
public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextBinding toolbar;

  @NonNull
  public final EditTextView mailField;

  @NonNull
  public final EditTextView passwordField;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final CheckBox rememberBox;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final Button socialButton;

  public LoginLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull TextBinding toolbar, @NonNull EditTextView mailField, @NonNull EditTextView passwordField, @NonNull ImageView passwordToggle, @NonNull CheckBox rememberBox, @NonNull TextView forgotText, @NonNull Button loginButton, @NonNull Button registerButton, @NonNull TextView termsText, @NonNull Button googleButton, @NonNull Button socialButton) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.mailField = mailField;
    this.passwordField = passwordField;
    this.passwordToggle = passwordToggle;
    this.rememberBox = rememberBox;
    this.forgotText = forgotText;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.termsText = termsText;
    this.googleButton = googleButton;
    this.socialButton = socialButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params for that parent while
    // still returning the root itself to bind.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id at the first missing view and skips
    // the rest.
    missingId: {
      // container is a ConstraintLayout inside the root; only the root itself goes through the
      // cast at the end.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is handed to TextBinding.bind below
      // instead of being stored directly.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // This block checks only the toolbar view itself; whatever TextBinding.bind does with its
      // inner views is not reported through the missing-id message below.
      TextBinding toolbar = TextBinding.bind(toolbarView);

      id = R.id.mail_field;
      // The found view is cast to EditTextView on assignment, so a view of another type under
      // mail_field throws ClassCastException rather than the missing-id error.
      EditTextView mailField = ViewBindings.findChildViewById(rootView, id);
      if (mailField == null) {
        break missingId;
      }

      id = R.id.password_field;
      EditTextView passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.remember_box;
      CheckBox rememberBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberBox == null) {
        break missingId;
      }

      id = R.id.forgot_text;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.google_button;
      Button googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.social_button;
      Button socialButton = ViewBindings.findChildViewById(rootView, id);
      if (socialButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException, after
      // all twelve lookups.
      return new LoginLayoutBinding((ConstraintLayout) rootView, container, toolbar, mailField, passwordField, passwordToggle, rememberBox, forgotText, loginButton, registerButton, termsText, googleButton, socialButton);
    }
    // A missing social_button, for instance, gives "Missing required view with ID: " followed by
    // the package-qualified name ending in id/social_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
