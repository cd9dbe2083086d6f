/*
 * Gives the offline screen typed references to its fragment container and its PlayerView. inflate
 * builds the tree without a parent and hands it to bind. bind finds both views by id, fragment
 * container first, and throws naming the first id it cannot find.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.screens.player.PlayerView;

/**
 * View binding for res/layout/activity_offline_mode.xml: offline mode: the fragment container and the player in its bottom sheet.
 */
public final class ActivityOfflineModeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Typed as the app's own PlayerView; if the view under R.id.player were of another class, the
   * assignment in bind would throw ClassCastException rather than give null.
   */
  @NonNull
  public final PlayerView player;

  public ActivityOfflineModeBinding(@NonNull CoordinatorLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull PlayerView player) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.player = player;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root.
    return bind(inflater.inflate(R.layout.activity_offline_mode, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ActivityOfflineModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws; both children are already known
      // to be non-null here.
      return new ActivityOfflineModeBinding((CoordinatorLayout) rootView, fragmentContainer, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
