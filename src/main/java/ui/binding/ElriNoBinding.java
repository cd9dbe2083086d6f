/*
 * Groups the views of the item_elri_no feed row: a container, the station button with its name
 * text, the title and the podcasts RecyclerView. Its root is a FrameLayout, not a
 * ConstraintLayout, so getRoot is typed FrameLayout and a cast of it to ConstraintLayout would
 * fail.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the "Elri No" row of the home feed (item_elri_no): title, station button with its
 * name and the podcasts list.
 */
public final class ElriNoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout stationButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView podcastsList;

  @NonNull
  public final TextView stationName;

  /**
   * Assigns each argument to its field. container and stationButton are separate parameters of the
   * same type, so their order in the call decides which view each field holds.
   */
  public ElriNoBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container, @NonNull ConstraintLayout stationButton, @NonNull TextView title, @NonNull RecyclerView podcastsList, @NonNull TextView stationName) {
    this.rootView = rootView;
    this.container = container;
    this.stationButton = stationButton;
    this.title = title;
    this.podcastsList = podcastsList;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
