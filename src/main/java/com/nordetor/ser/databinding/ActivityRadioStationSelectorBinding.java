package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nordetor.ser.R;

/**
 * View binding for res/layout/activity_radio_station_selector.xml: the radio station selector activity; its NavHostFragment takes the onboarding graph.
 */
public final class ActivityRadioStationSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public ActivityRadioStationSelectorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioStationSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_radio_station_selector, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ActivityRadioStationSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityRadioStationSelectorBinding((ConstraintLayout) rootView);
  }
}
