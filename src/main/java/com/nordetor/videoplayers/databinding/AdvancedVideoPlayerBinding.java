/*
 * Holds the root and seven child views of the advanced video player layout, looked up once by id
 * so callers reach them as fields. inflate builds the layout and passes it to bind, which checks
 * each view in turn and creates the binding only when all are found. getRoot returns the
 * ConstraintLayout that bind casts the given root to.
 */
package com.nordetor.videoplayers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.videoplayers.R;
import com.nordetor.videoplayers.views.AdvancedVideoView;

/**
 * View binding for res/layout/advanced_video_player.xml: the surfaces of AdvancedVideoPlayer (the
 * internal video view, the YouTube web container, the Dailymotion container with its player base),
 * the poster, the spinner and the play button.
 */
public final class AdvancedVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvancedVideoView videoView;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final FrameLayout dailymotionContainer;

  @NonNull
  public final FrameLayout layPlayerBase;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView buttonPlay;

  /**
   * Performs no checks of its own; bind is the path that makes sure none of these views is null.
   */
  public AdvancedVideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AdvancedVideoView videoView, @NonNull FrameLayout webContainer, @NonNull FrameLayout dailymotionContainer, @NonNull FrameLayout layPlayerBase, @NonNull ImageView poster, @NonNull ProgressBar progress, @NonNull ImageView buttonPlay) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.webContainer = webContainer;
    this.dailymotionContainer = dailymotionContainer;
    this.layPlayerBase = layPlayerBase;
    this.poster = poster;
    this.progress = progress;
    this.buttonPlay = buttonPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the root take its layout params from it, while false keeps inflate from
    // attaching it, so the view joins parent only through the addView below.
    View root = inflater.inflate(R.layout.advanced_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static AdvancedVideoPlayerBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so a failed lookup leaves the missing view's id here for the
    // message below.
    int id;
    // Each break skips the return and lands on the throw; reaching the end of the block means all
    // seven views were found.
    missingId: {
      id = R.id.video_view;
      // Lookups run in layout order, and the first view not found stops the rest.
      AdvancedVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.dailymotion_container;
      FrameLayout dailymotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailymotionContainer == null) {
        break missingId;
      }

      id = R.id.lay_player_base;
      FrameLayout layPlayerBase = ViewBindings.findChildViewById(rootView, id);
      if (layPlayerBase == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.button_play;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new AdvancedVideoPlayerBinding((ConstraintLayout) rootView, videoView, webContainer, dailymotionContainer, layPlayerBase, poster, progress, buttonPlay);
    }
    // If the poster is missing, for example, id was last set to R.id.poster, so the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
