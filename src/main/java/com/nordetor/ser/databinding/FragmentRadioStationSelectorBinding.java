/*
 * Maps a fragment_radio_station_selector view tree onto eleven typed child fields plus its root.
 * inflate builds the tree and delegates to bind, which looks up eleven ids in a fixed order and
 * constructs the binding only once all eleven resolve; a single missing id aborts the whole
 * binding. The fields are final and public, so a binding refers to the same views for its
 * lifetime, and any state such as text or visibility lives in the views themselves.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topBar.TopBar;

/**
 * View binding for res/layout/fragment_radio_station_selector.xml: the station selector: top bar, the favourite station card, the location prompt, the local stations with their empty view, the all stations row and continue.
 */
public final class FragmentRadioStationSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView favouriteStationLabel;

  /**
   * The container and the name and frequency texts are separate fields, each found from the root,
   * so bind does not check that the texts sit inside the container.
   */
  @NonNull
  public final LinearLayout favouriteStationContainer;

  @NonNull
  public final TextView favouriteStationName;

  @NonNull
  public final TextView favouriteStationFrequency;

  @NonNull
  public final LinearLayout locationPermissionContainer;

  @NonNull
  public final LinearLayout localStationsContainer;

  @NonNull
  public final RecyclerView localStationsRecycler;

  @NonNull
  public final LinearLayout emptyStationsContainer;

  @NonNull
  public final LinearLayout allStationsContainer;

  @NonNull
  public final Button continueButton;

  public FragmentRadioStationSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull TopBar topBar, @NonNull TextView favouriteStationLabel, @NonNull LinearLayout favouriteStationContainer, @NonNull TextView favouriteStationName, @NonNull TextView favouriteStationFrequency, @NonNull LinearLayout locationPermissionContainer, @NonNull LinearLayout localStationsContainer, @NonNull RecyclerView localStationsRecycler, @NonNull LinearLayout emptyStationsContainer, @NonNull LinearLayout allStationsContainer, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.favouriteStationLabel = favouriteStationLabel;
    this.favouriteStationContainer = favouriteStationContainer;
    this.favouriteStationName = favouriteStationName;
    this.favouriteStationFrequency = favouriteStationFrequency;
    this.locationPermissionContainer = locationPermissionContainer;
    this.localStationsContainer = localStationsContainer;
    this.localStationsRecycler = localStationsRecycler;
    this.emptyStationsContainer = emptyStationsContainer;
    this.allStationsContainer = allStationsContainer;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioStationSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout params and bind gets a standalone
    // root; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_radio_station_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static FragmentRadioStationSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so when the block is left early id is the
    // first view not found. With eleven required views, the first gap in this order is the one
    // reported, even if later views are also missing.
    missingId: {
      id = R.id.top_bar;
      // The generic lookup casts to the declared type, so a top_bar view that is not a TopBar
      // throws ClassCastException here rather than reaching the missing-id error.
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.favourite_station_label;
      TextView favouriteStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (favouriteStationLabel == null) {
        break missingId;
      }

      id = R.id.favourite_station_container;
      LinearLayout favouriteStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (favouriteStationContainer == null) {
        break missingId;
      }

      id = R.id.favourite_station_name;
      TextView favouriteStationName = ViewBindings.findChildViewById(rootView, id);
      if (favouriteStationName == null) {
        break missingId;
      }

      id = R.id.favourite_station_frequency;
      TextView favouriteStationFrequency = ViewBindings.findChildViewById(rootView, id);
      if (favouriteStationFrequency == null) {
        break missingId;
      }

      // Required like every other view here: a view set to gone is still found by id, but one left
      // out of the layout makes bind throw.
      id = R.id.location_permission_container;
      LinearLayout locationPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionContainer == null) {
        break missingId;
      }

      id = R.id.local_stations_container;
      LinearLayout localStationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (localStationsContainer == null) {
        break missingId;
      }

      id = R.id.local_stations_recycler;
      RecyclerView localStationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (localStationsRecycler == null) {
        break missingId;
      }

      id = R.id.empty_stations_container;
      LinearLayout emptyStationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStationsContainer == null) {
        break missingId;
      }

      id = R.id.all_stations_container;
      LinearLayout allStationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allStationsContainer == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout at the top of the tree; any other root class throws
      // ClassCastException.
      return new FragmentRadioStationSelectorBinding((ConstraintLayout) rootView, topBar, favouriteStationLabel, favouriteStationContainer, favouriteStationName, favouriteStationFrequency, locationPermissionContainer, localStationsContainer, localStationsRecycler, emptyStationsContainer, allStationsContainer, continueButton);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
