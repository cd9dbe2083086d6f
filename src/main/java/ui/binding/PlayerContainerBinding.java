/*
 * Holds a FrameLayout root together with a fragment container and a player view, all supplied by
 * the caller through the constructor. getRoot returns the FrameLayout as it was given.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.nordetor.ser.presentation.screens.player.PlayerView;

public final class PlayerContainerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FragmentContainerView fragmentContainerCore;

  public final PlayerView player;

  public PlayerContainerBinding(FrameLayout rootView,
      FragmentContainerView fragmentContainerCore, PlayerView player) {
    this.rootView = rootView;
    this.fragmentContainerCore = fragmentContainerCore;
    this.player = player;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
