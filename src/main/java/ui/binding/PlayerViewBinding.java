package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

/**
 * Binding of the player view (player_view): the container of the full player, which fades in
 * over the screen, and the container of the minimized player at the bottom.
 */
public final class PlayerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout maxPlayerContainer;

  @NonNull
  public final FrameLayout minPlayerContainer;

  public PlayerViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout maxPlayerContainer,
      @NonNull FrameLayout minPlayerContainer) {
    this.rootView = rootView;
    this.maxPlayerContainer = maxPlayerContainer;
    this.minPlayerContainer = minPlayerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_view, parent, false);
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
  public static PlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.max_player_container;
      FrameLayout maxPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (maxPlayerContainer == null) {
        break missingId;
      }
      id = R.id.min_player_container;
      FrameLayout minPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (minPlayerContainer == null) {
        break missingId;
      }
      return new PlayerViewBinding((FrameLayout) rootView, maxPlayerContainer, minPlayerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
