/*
 * Inflates a station row and keeps its name and frequency text views, so list code can fill them
 * for each station; getRoot returns the row's LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ser.R;

/**
 * Binding of one station row of the station selector and search lists (item_radio_station):
 * the station's name and frequency.
 */
public final class ItemRadioStationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationFrequency;

  public ItemRadioStationBinding(@NonNull LinearLayout rootView, @NonNull TextView stationName,
      @NonNull TextView stationFrequency) {
    this.rootView = rootView;
    this.stationName = stationName;
    this.stationFrequency = stationFrequency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand below when attachToParent is true, which in that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The children are fetched with findViewById from R.id.station_name and R.id.station_frequency
    // and cast to TextView; the root must be a LinearLayout for its cast to succeed.
    return new ItemRadioStationBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.station_name),
        (TextView) root.findViewById(R.id.station_frequency));
  }
}
