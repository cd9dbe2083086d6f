/*
 * Gives the bulletin section typed references to its title, station label, station selector
 * button, bulletin list, list skeleton and sticky ad. inflate builds the tree, adds it to the
 * parent only when asked and passes the root to bind. bind looks the six views up in that order
 * and either returns a binding or throws naming the first missing id. Nothing here sets text,
 * visibility or data; callers work through the public fields.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.recyclerBulletin.BulletinRecyclerView;

/**
 * View binding for res/layout/bulletin_layout.xml: the bulletins: title, favourite station and its selector button, the bulletin list with its skeleton, and the sticky ad.
 */
public final class BulletinLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bulletinsTitle;

  @NonNull
  public final TextView bulletinsStationAudio;

  @NonNull
  public final TextView bulletinsFavoriteStationButton;

  /**
   * Held as the app's own list class, not a plain RecyclerView, so callers reach its members
   * without a cast.
   */
  @NonNull
  public final BulletinRecyclerView bulletinsList;

  @NonNull
  public final LinearLayout bulletinsListSkeleton;

  @NonNull
  public final StickyAdView adView;

  public BulletinLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bulletinsTitle, @NonNull TextView bulletinsStationAudio, @NonNull TextView bulletinsFavoriteStationButton, @NonNull BulletinRecyclerView bulletinsList, @NonNull LinearLayout bulletinsListSkeleton, @NonNull StickyAdView adView) {
    this.rootView = rootView;
    this.bulletinsTitle = bulletinsTitle;
    this.bulletinsStationAudio = bulletinsStationAudio;
    this.bulletinsFavoriteStationButton = bulletinsFavoriteStationButton;
    this.bulletinsList = bulletinsList;
    this.bulletinsListSkeleton = bulletinsListSkeleton;
    this.adView = adView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletinLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent keeps its layout params; attaching happens apart so bind gets
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.bulletin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static BulletinLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the six lookups, so after a break it holds exactly the id
    // that failed.
    int id;
    missingId: {
      id = R.id.bulletins_title;
      TextView bulletinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (bulletinsTitle == null) {
        break missingId;
      }

      id = R.id.bulletins_station_audio;
      TextView bulletinsStationAudio = ViewBindings.findChildViewById(rootView, id);
      if (bulletinsStationAudio == null) {
        break missingId;
      }

      id = R.id.bulletins_favorite_station_button;
      TextView bulletinsFavoriteStationButton = ViewBindings.findChildViewById(rootView, id);
      if (bulletinsFavoriteStationButton == null) {
        break missingId;
      }

      id = R.id.bulletins_list;
      // findChildViewById returns whatever view carries the id, cast to the declared type. A view
      // of another class under bulletins_list fails here with ClassCastException, not with the
      // missing-view error.
      BulletinRecyclerView bulletinsList = ViewBindings.findChildViewById(rootView, id);
      if (bulletinsList == null) {
        break missingId;
      }

      id = R.id.bulletins_list_skeleton;
      LinearLayout bulletinsListSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (bulletinsListSkeleton == null) {
        break missingId;
      }

      id = R.id.adView;
      // The same holds for adView: a view with that id that is not a StickyAdView throws on
      // assignment.
      StickyAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      return new BulletinLayoutBinding((ConstraintLayout) rootView, bulletinsTitle, bulletinsStationAudio, bulletinsFavoriteStationButton, bulletinsList, bulletinsListSkeleton, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is built when any view is missing, so a binding never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
