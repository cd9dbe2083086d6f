/*
 * Holds typed references to the eight child views of the podcast detail layout and its
 * ConstraintLayout root, so callers reach them without repeated lookups. inflate creates the
 * layout from R.layout.melva_tra_layout, adds it to a parent only on request, and hands the new
 * view to bind. bind finds each child by id under that root and builds the binding through the
 * constructor. A binding is only produced when all eight views exist; otherwise bind throws before
 * the constructor runs.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ads.StickyAdView;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.screens.home.serpod.podcast.adapter.DetailPodcastRecyclerView;

/**
 * View binding for res/layout/melva_tra_layout.xml: the podcast detail: toolbar, image, title,
 * presenter, description, favourite button, the episode list and the sticky ad.
 */
public final class MelvaTraLayoutBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. It is the view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView podcastImage;

  @NonNull
  public final TextView podcastTitle;

  @NonNull
  public final TextView podcastPresenter;

  @NonNull
  public final TextView podcastDescription;

  @NonNull
  public final TextView favTxt;

  @NonNull
  public final DetailPodcastRecyclerView recyclerView;

  @NonNull
  public final StickyAdView stickyAdViewContainer;

  public MelvaTraLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView podcastImage, @NonNull TextView podcastTitle, @NonNull TextView podcastPresenter, @NonNull TextView podcastDescription, @NonNull TextView favTxt, @NonNull DetailPodcastRecyclerView recyclerView, @NonNull StickyAdView stickyAdViewContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.podcastImage = podcastImage;
    this.podcastTitle = podcastTitle;
    this.podcastPresenter = podcastPresenter;
    this.podcastDescription = podcastDescription;
    this.favTxt = favTxt;
    this.recyclerView = recyclerView;
    this.stickyAdViewContainer = stickyAdViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelvaTraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but with attachToParent false lets the parent supply layout params
    // for the root's XML layout attributes. It also returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.melva_tra_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static MelvaTraLayoutBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.podcast_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.podcast_image;
      ImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      id = R.id.podcast_title;
      TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      id = R.id.podcast_presenter;
      TextView podcastPresenter = ViewBindings.findChildViewById(rootView, id);
      if (podcastPresenter == null) {
        break missingId;
      }

      id = R.id.podcast_description;
      TextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescription == null) {
        break missingId;
      }

      id = R.id.podcast_fav;
      TextView favTxt = ViewBindings.findChildViewById(rootView, id);
      if (favTxt == null) {
        break missingId;
      }

      id = R.id.podcast_recycler_view;
      DetailPodcastRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.podcast_sticky_ad;
      StickyAdView stickyAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyAdViewContainer == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MelvaTraLayoutBinding((ConstraintLayout) rootView, toolbar, podcastImage, podcastTitle, podcastPresenter, podcastDescription, favTxt, recyclerView, stickyAdViewContainer);
    }
    // Reached only through a break. For a layout without podcast_image, the toolbar is found, id
    // is R.id.podcast_image here, and the message reads "Missing required view with ID:
    // <package>:id/podcast_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
