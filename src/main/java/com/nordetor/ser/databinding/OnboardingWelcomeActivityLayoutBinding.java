package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/onboarding_welcome_activity_layout.xml: the onboarding welcome activity; the activity reads only its root.
 */
public final class OnboardingWelcomeActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public OnboardingWelcomeActivityLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingWelcomeActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.onboarding_welcome_activity_layout, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static OnboardingWelcomeActivityLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new OnboardingWelcomeActivityLayoutBinding((ConstraintLayout) rootView);
  }
}
