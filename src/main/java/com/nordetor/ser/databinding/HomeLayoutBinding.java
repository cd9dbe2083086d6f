/*
 * Binds the home_layout view tree, whose root is a DrawerLayout, to twelve named views: the
 * drawer, the fragment container, the ad banner, the disconnection message, the player, the bottom
 * menu and six menu views. inflate takes only a LayoutInflater and inflates with no parent. bind
 * then casts the root and resolves eleven children by id in a fixed order. The binding exists only
 * if every lookup succeeds; otherwise bind throws, naming the first id not found.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.tritondigital.ads.SyncBannerView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop;
import com.nordetor.ser.presentation.screens.player.PlayerView;

/**
 * View binding for res/layout/home_layout.xml: the home activity: the drawer with its station and interest menus, the NavHostFragment, the player sheet, the bottom menu, the ad wrapper and the disconnection message.
 */
public final class HomeLayoutBinding implements ViewBinding {
  /**
   * rootView and drawerLayout hold the same object, because bind passes the cast root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Typed as the ads library's SyncBannerView, so the wrapper_ad view must be that class or a
   * subclass for the lookup's cast to pass.
   */
  @NonNull
  public final SyncBannerView wrapperAd;

  @NonNull
  public final CustomMessageTop disconnection;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final BottomNavigationView bottomMenu;

  @NonNull
  public final ImageView ivCloseMenu;

  @NonNull
  public final ConstraintLayout clEditStations;

  @NonNull
  public final ConstraintLayout clLabelInterests;

  @NonNull
  public final RecyclerView rvInterests;

  @NonNull
  public final ConstraintLayout clEditInterests;

  @NonNull
  public final RecyclerView rvMenuInterest;

  public HomeLayoutBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull FragmentContainerView fragmentContainer, @NonNull SyncBannerView wrapperAd, @NonNull CustomMessageTop disconnection, @NonNull PlayerView player, @NonNull BottomNavigationView bottomMenu, @NonNull ImageView ivCloseMenu, @NonNull ConstraintLayout clEditStations, @NonNull ConstraintLayout clLabelInterests, @NonNull RecyclerView rvInterests, @NonNull ConstraintLayout clEditInterests, @NonNull RecyclerView rvMenuInterest) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.wrapperAd = wrapperAd;
    this.disconnection = disconnection;
    this.player = player;
    this.bottomMenu = bottomMenu;
    this.ivCloseMenu = ivCloseMenu;
    this.clEditStations = clEditStations;
    this.clLabelInterests = clLabelInterests;
    this.rvInterests = rvInterests;
    this.clEditInterests = clEditInterests;
    this.rvMenuInterest = rvMenuInterest;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root, so its layout_ attributes
    // are not applied; there is also no parent to attach to, which is why this overload has no
    // attach flag.
    return bind(inflater.inflate(R.layout.home_layout, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static HomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is the root itself, so it is taken by cast instead of a lookup; a root of
      // another class throws ClassCastException here, before any id is tried.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // From here id is set before each lookup, so leaving the block early reports the first of
      // the eleven ids not found.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.wrapper_ad;
      SyncBannerView wrapperAd = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAd == null) {
        break missingId;
      }

      id = R.id.disconnection;
      CustomMessageTop disconnection = ViewBindings.findChildViewById(rootView, id);
      if (disconnection == null) {
        break missingId;
      }

      id = R.id.player;
      // PlayerView is the class from the app's player screen package; a player view of another
      // class throws ClassCastException on this generic cast.
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      BottomNavigationView bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.iv_close_menu;
      ImageView ivCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMenu == null) {
        break missingId;
      }

      // The menu views that follow are found from the root like the rest, so bind does not check
      // that they sit inside the drawer panel.
      id = R.id.cl_edit_stations;
      ConstraintLayout clEditStations = ViewBindings.findChildViewById(rootView, id);
      if (clEditStations == null) {
        break missingId;
      }

      id = R.id.cl_label_interests;
      ConstraintLayout clLabelInterests = ViewBindings.findChildViewById(rootView, id);
      if (clLabelInterests == null) {
        break missingId;
      }

      id = R.id.rv_interests;
      RecyclerView rvInterests = ViewBindings.findChildViewById(rootView, id);
      if (rvInterests == null) {
        break missingId;
      }

      id = R.id.cl_edit_interests;
      ConstraintLayout clEditInterests = ViewBindings.findChildViewById(rootView, id);
      if (clEditInterests == null) {
        break missingId;
      }

      id = R.id.rv_menu_interest;
      RecyclerView rvMenuInterest = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuInterest == null) {
        break missingId;
      }

      return new HomeLayoutBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer, wrapperAd, disconnection, player, bottomMenu, ivCloseMenu, clEditStations, clLabelInterests, rvInterests, clEditInterests, rvMenuInterest);
    }
    // Reached only after a break, so id is one of the eleven looked-up ids and getResourceName can
    // name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
