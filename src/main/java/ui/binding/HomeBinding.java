/*
 * Keeps the home activity's root, its BottomNavigationView and the mini player view, all passed in
 * by the caller; getRoot returns the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of the home activity: bottom menu and the mini player.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView menu;

  /**
   * Typed only as View, so any view can serve as the mini player; calls specific to its real type
   * need a cast.
   */
  @NonNull
  public final View miniPlayer;

  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView menu, @NonNull View miniPlayer) {
    this.rootView = rootView;
    this.menu = menu;
    this.miniPlayer = miniPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
