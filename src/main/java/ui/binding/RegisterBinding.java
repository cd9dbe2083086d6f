package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the register screen (register).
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

  public RegisterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView termsAdvise, @NonNull AppCompatButton btnLoginOneStep, @NonNull AppCompatButton btnRegisterMail, @NonNull AppCompatButton btnPrivacyPrefDef) {
    this.rootView = rootView;
    this.termsAdvise = termsAdvise;
    this.btnLoginOneStep = btnLoginOneStep;
    this.btnRegisterMail = btnRegisterMail;
    this.btnPrivacyPrefDef = btnPrivacyPrefDef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.register, parent, false);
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
    missingId: {
      id = R.id.termsAdvise;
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
      return new RegisterBinding((ConstraintLayout) rootView, termsAdvise, btnLoginOneStep, btnRegisterMail, btnPrivacyPrefDef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
