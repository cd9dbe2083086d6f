package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/fake_splash_activity.xml: the launcher activity; the activity reads only its root.
 */
public final class FakeSplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public FakeSplashActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fake_splash_activity, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FakeSplashActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FakeSplashActivityBinding((ConstraintLayout) rootView);
  }
}
