/*
 * Holds typed references to the fifteen named views of the video player screen and to its
 * ConstraintLayout root, so callers use fields instead of repeated id lookups. A binding comes
 * from inflate, which inflates the layout and passes the result to bind, or from bind alone on a
 * view already inflated from this layout. bind resolves every view once, in a fixed order, and the
 * constructor stores them in final fields. The binding therefore points at the same view instances
 * for its whole lifetime.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

/**
 * View binding for res/layout/player_video_layout.xml: the video player: the player in its container, back, titles, the transport, quality and share controls, the seek bar with its times and the two control groups.
 */
public final class PlayerVideoLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Typed as AdvancedVideoPlayer, so bind throws ClassCastException if the view with id
   * video_player is of another class.
   */
  @NonNull
  public final AdvancedVideoPlayer videoPlayer;

  @NonNull
  public final FrameLayout btnBackContainer;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView videoProgramName;

  @NonNull
  public final ImageView prevControl;

  @NonNull
  public final ImageView playControl;

  @NonNull
  public final ImageView nextControl;

  @NonNull
  public final ImageView settingsControl;

  @NonNull
  public final ImageView shareControl;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final TextView currentVideoDuration;

  @NonNull
  public final TextView videoDuration;

  /**
   * A ConstraintLayout Group has no content of its own; visibility set on it is applied to the
   * views it references in the layout.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final Group secondaryControlsGroup;

  /**
   * Only assigns fields and checks nothing, so a direct caller must pass views taken from one
   * inflated layout; bind is the path that checks each one is present.
   */
  public PlayerVideoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout playerContainer, @NonNull AdvancedVideoPlayer videoPlayer, @NonNull FrameLayout btnBackContainer, @NonNull TextView videoTitle, @NonNull TextView videoProgramName, @NonNull ImageView prevControl, @NonNull ImageView playControl, @NonNull ImageView nextControl, @NonNull ImageView settingsControl, @NonNull ImageView shareControl, @NonNull SeekBar seekBarProgress, @NonNull TextView currentVideoDuration, @NonNull TextView videoDuration, @NonNull Group controlsGroup, @NonNull Group secondaryControlsGroup) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
    this.videoPlayer = videoPlayer;
    this.btnBackContainer = btnBackContainer;
    this.videoTitle = videoTitle;
    this.videoProgramName = videoProgramName;
    this.prevControl = prevControl;
    this.playControl = playControl;
    this.nextControl = nextControl;
    this.settingsControl = settingsControl;
    this.shareControl = shareControl;
    this.seekBarProgress = seekBarProgress;
    this.currentVideoDuration = currentVideoDuration;
    this.videoDuration = videoDuration;
    this.controlsGroup = controlsGroup;
    this.secondaryControlsGroup = secondaryControlsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent set to false, so parent supplies only layout
   * parameters, and the root is added separately when asked. If attachToParent is true, parent
   * must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static PlayerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static PlayerVideoLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error;
    // the block is left normally only through its return.
    missingId: {
      id = R.id.player_container;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException instead of breaking out.
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.video_player;
      AdvancedVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.btn_back_container;
      FrameLayout btnBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnBackContainer == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_program_name;
      TextView videoProgramName = ViewBindings.findChildViewById(rootView, id);
      if (videoProgramName == null) {
        break missingId;
      }

      id = R.id.prev_control;
      ImageView prevControl = ViewBindings.findChildViewById(rootView, id);
      if (prevControl == null) {
        break missingId;
      }

      id = R.id.play_control;
      ImageView playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.next_control;
      ImageView nextControl = ViewBindings.findChildViewById(rootView, id);
      if (nextControl == null) {
        break missingId;
      }

      id = R.id.settings_control;
      ImageView settingsControl = ViewBindings.findChildViewById(rootView, id);
      if (settingsControl == null) {
        break missingId;
      }

      id = R.id.share_control;
      ImageView shareControl = ViewBindings.findChildViewById(rootView, id);
      if (shareControl == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.current_video_duration;
      TextView currentVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (currentVideoDuration == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.controls_group;
      Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = R.id.secondary_controls_group;
      Group secondaryControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryControlsGroup == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; this cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new PlayerVideoLayoutBinding((ConstraintLayout) rootView, playerContainer, videoPlayer, btnBackContainer, videoTitle, videoProgramName, prevControl, playControl, nextControl, settingsControl, shareControl, seekBarProgress, currentVideoDuration, videoDuration, controlsGroup, secondaryControlsGroup);
    }
    // Example: if video_title is absent, id still holds R.id.video_title, getResourceName gives a
    // name of the form package:id/video_title, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
