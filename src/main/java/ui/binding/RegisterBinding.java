/*
 * Gathers the register form's fields, buttons, texts, checkbox and background into one object.
 * inflate creates the register layout without attaching it, optionally adds it to parent and
 * passes the root to bind. bind looks up fifteen views in a fixed order, the last one inside the
 * background view rather than the root, and builds both this binding and the nested
 * BackgroundBinding. A failed lookup ends in a NullPointerException naming that id. getEtPassword
 * and getEtRepeatPassword return the same views as the callPassword and callPasswordRepeat fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.EditTextView;

/**
 * Binding of the register screen (register): the mail, password and birthday fields, the legal
 * texts, the privacy checkbox, the buttons and the tappable background behind the form.
 */
public final class RegisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView termsAdvise;

  @NonNull
  public final AppCompatButton btnLoginOneStep;

  @NonNull
  public final AppCompatButton btnRegisterMail;

  @NonNull
  public final AppCompatButton btnPrivacyPrefDef;

  @NonNull
  public final EditTextView callMail;

  @NonNull
  public final EditTextView callPassword;

  @NonNull
  public final EditTextView callPasswordRepeat;

  @NonNull
  public final EditTextView callBirthday;

  @NonNull
  public final TextView btnDeleteSingOut;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final AppCompatButton btnSocialLogin;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final CheckBox checkBoxPrivacy;

  /**
   * Built by bind from the background view and the container found inside it; the nested class has
   * no lookup of its own.
   */
  @NonNull
  public final BackgroundBinding background;

  /** The password field. */
  @NonNull
  public EditTextView getEtPassword() {
    // Returns the callPassword field, so both routes reach the same view.
    return callPassword;
  }

  /** The repeated password field. */
  @NonNull
  public EditTextView getEtRepeatPassword() {
    // Returns the callPasswordRepeat field itself.
    return callPasswordRepeat;
  }

  /**
   * Takes fifteen arguments, among them four EditTextView, four AppCompatButton, two ImageView and
   * two TextView. A swap within one type compiles but binds the wrong view, so keep the order bind
   * passes them in.
   */
  public RegisterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView termsAdvise, @NonNull AppCompatButton btnLoginOneStep, @NonNull AppCompatButton btnRegisterMail, @NonNull AppCompatButton btnPrivacyPrefDef, @NonNull EditTextView callMail, @NonNull EditTextView callPassword, @NonNull EditTextView callPasswordRepeat, @NonNull EditTextView callBirthday, @NonNull TextView btnDeleteSingOut, @NonNull ImageView btnClose, @NonNull AppCompatButton btnSocialLogin, @NonNull ImageView imgClose, @NonNull CheckBox checkBoxPrivacy, @NonNull BackgroundBinding background) {
    this.rootView = rootView;
    this.termsAdvise = termsAdvise;
    this.btnLoginOneStep = btnLoginOneStep;
    this.btnRegisterMail = btnRegisterMail;
    this.btnPrivacyPrefDef = btnPrivacyPrefDef;
    this.callMail = callMail;
    this.callPassword = callPassword;
    this.callPasswordRepeat = callPasswordRepeat;
    this.callBirthday = callBirthday;
    this.btnDeleteSingOut = btnDeleteSingOut;
    this.btnClose = btnClose;
    this.btnSocialLogin = btnSocialLogin;
    this.imgClose = imgClose;
    this.checkBoxPrivacy = checkBoxPrivacy;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The background layer of the form (background) and the container in it that takes the taps
   * outside the fields.
   */
  public static final class BackgroundBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Takes both views as given; bind creates it only after finding the container inside rootView.
     */
    public BackgroundBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container) {
      this.rootView = rootView;
      this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.register, parent, false);
    // attachToParent true needs a non-null parent for addView. The inflate above used false so
    // that it returns the layout root, which bind casts.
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
  public static RegisterBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id at the lookup that failed and skips the rest. For example, with
    // callBirthday missing, the message names R.id.callBirthday and the seven lookups after it
    // never run.
    missingId: {
      id = R.id.termsAdvise;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, so a
      // root that is not a ViewGroup fails on this first lookup.
      TextView termsAdvise = ViewBindings.findChildViewById(rootView, id);
      if (termsAdvise == null) {
        break missingId;
      }
      id = R.id.btnLoginOneStep;
      AppCompatButton btnLoginOneStep = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOneStep == null) {
        break missingId;
      }
      id = R.id.btnRegisterMail;
      AppCompatButton btnRegisterMail = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterMail == null) {
        break missingId;
      }
      id = R.id.btnPrivacyPrefDef;
      AppCompatButton btnPrivacyPrefDef = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPrefDef == null) {
        break missingId;
      }
      id = R.id.callMail;
      EditTextView callMail = ViewBindings.findChildViewById(rootView, id);
      if (callMail == null) {
        break missingId;
      }
      id = R.id.callPassword;
      EditTextView callPassword = ViewBindings.findChildViewById(rootView, id);
      if (callPassword == null) {
        break missingId;
      }
      id = R.id.callPasswordRepeat;
      EditTextView callPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (callPasswordRepeat == null) {
        break missingId;
      }
      id = R.id.callBirthday;
      EditTextView callBirthday = ViewBindings.findChildViewById(rootView, id);
      if (callBirthday == null) {
        break missingId;
      }
      id = R.id.btnDeleteSingOut;
      TextView btnDeleteSingOut = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSingOut == null) {
        break missingId;
      }
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btnSocialLogin;
      AppCompatButton btnSocialLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialLogin == null) {
        break missingId;
      }
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }
      id = R.id.checkBoxPrivacy;
      CheckBox checkBoxPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPrivacy == null) {
        break missingId;
      }
      id = R.id.background;
      // Must be found before the container, because the container is searched only under this
      // view.
      FrameLayout backgroundRoot = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRoot == null) {
        break missingId;
      }
      id = R.id.container;
      // Searched under backgroundRoot, so a view with the container id elsewhere in the layout
      // does not count. Since only backgroundRoot's children are searched, the background view
      // itself cannot serve as the container.
      ConstraintLayout container = ViewBindings.findChildViewById(backgroundRoot, id);
      if (container == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; the
      // nested binding is created here from the two views just found.
      return new RegisterBinding((ConstraintLayout) rootView, termsAdvise, btnLoginOneStep, btnRegisterMail, btnPrivacyPrefDef, callMail, callPassword, callPasswordRepeat, callBirthday, btnDeleteSingOut, btnClose, btnSocialLogin, imgClose, checkBoxPrivacy, new BackgroundBinding(backgroundRoot, container));
    }
    // id is R.id.container when everything but the nested view was found, so the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
