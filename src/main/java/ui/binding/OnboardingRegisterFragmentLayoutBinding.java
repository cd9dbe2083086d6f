/*
 * Collects the top bar and three buttons of the onboarding register layout into one object with
 * public final fields. inflate creates the layout without attaching it, optionally adds it to
 * parent and hands the root to bind. bind looks each view up under that root and returns the
 * filled holder, or throws a NullPointerException naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topBar.TopBar;

/**
 * Binding of the onboarding register page (onboarding_register_fragment_layout): its three buttons.
 */
public final class OnboardingRegisterFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  public OnboardingRegisterFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TopBar topBar, @NonNull AppCompatButton button, @NonNull AppCompatButton button1, @NonNull AppCompatButton button2) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingRegisterFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs for its cast; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.onboarding_register_fragment_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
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
  public static OnboardingRegisterFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still set to the lookup that failed; for
    // example, if topBar and button are found but button1 is not, id is R.id.button1 and button2
    // is never searched.
    missingId: {
      id = R.id.topBar;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, so a
      // root that is not a ViewGroup already fails here.
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.button1;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      id = R.id.button2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new OnboardingRegisterFragmentLayoutBinding((ConstraintLayout) rootView, topBar, button, button1, button2);
    }
    // getResourceName turns the int id into its package:type/entry name, so in the example above
    // the message ends in id/button1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
