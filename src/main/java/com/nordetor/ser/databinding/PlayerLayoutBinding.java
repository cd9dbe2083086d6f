/*
 * Binds the full player layout: a ConstraintLayout root and thirty-nine children found by id.
 * These are fourteen ImageViews, ten LinearLayouts, nine TextViews, one each of SeekBar,
 * ProgressBar and Button, and the app's ProgressBarDownload, TrackRecyclerView and
 * MorePodcastRecyclerView. inflate builds the tree under an optional parent, attaches it only on
 * request and passes its root to bind. bind resolves every child in field order, stops at the
 * first that is absent, then casts the root and hands all views to the constructor, which stores
 * them in public final fields. The binding sets no text, listener or visibility; the caller drives
 * all of that.
 */
package com.nordetor.ser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload;
import com.nordetor.ser.presentation.components.recyclerMorePodcast.MorePodcastRecyclerView;
import com.nordetor.ser.presentation.components.recyclerTrack.TrackRecyclerView;

/**
 * View binding for res/layout/player_layout.xml: the audio player: cover and titles, the seek bar and times, the transport buttons, the speed, download, share, subscribe, alarm, video and low delay actions, the next track row, the track list and the more podcasts strip.
 */
public final class PlayerLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same ConstraintLayout that
   * bind cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView coverImage;

  /**
   * programText, titleText and subtitleText are three separate TextViews, each needing its own id;
   * the binding fills none of them.
   */
  @NonNull
  public final TextView programText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Like every field, liveText is required: a layout without live_text makes bind throw before any
   * view is returned.
   */
  @NonNull
  public final TextView liveText;

  @NonNull
  public final SeekBar seekBar;

  /**
   * The two time texts are plain TextViews; no formatting happens in the binding, so the caller
   * writes whatever text they show.
   */
  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView rewindButton;

  /**
   * playButton and pauseButton are separate required ImageViews. The binding never chooses which
   * is visible; that choice rests with the caller.
   */
  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView pauseButton;

  /**
   * loadingProgress is a stock ProgressBar, unlike downloadProgress below, which uses the app's
   * own ProgressBarDownload type.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView nextButton;

  /**
   * waitingContainer and lowDelayContainer are both required LinearLayouts. Hiding either is done
   * through the view itself, not by leaving it out of the layout.
   */
  @NonNull
  public final LinearLayout waitingContainer;

  @NonNull
  public final LinearLayout lowDelayContainer;

  /**
   * participateButton is the only android.widget.Button here; every other field named as a button
   * is an ImageView.
   */
  @NonNull
  public final Button participateButton;

  @NonNull
  public final LinearLayout podcastActionsContainer;

  @NonNull
  public final LinearLayout speedContainer;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final ProgressBarDownload downloadProgress;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final LinearLayout subscribeContainer;

  @NonNull
  public final ImageView subscribeIcon;

  @NonNull
  public final TextView subscribeText;

  /**
   * alarmCard is a LinearLayout like the fields named as containers. Its icon and text are bound
   * as their own fields, so they are reached without searching inside the card.
   */
  @NonNull
  public final LinearLayout alarmCard;

  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final LinearLayout nextTrackContainer;

  @NonNull
  public final ImageView trackListButton;

  @NonNull
  public final TrackRecyclerView trackRecycler;

  /**
   * morePodcastContainer, morePodcastHeader and morePodcastRecycler are three separate lookups, so
   * all three ids must exist in the layout even when that section is hidden.
   */
  @NonNull
  public final LinearLayout morePodcastContainer;

  @NonNull
  public final TextView morePodcastHeader;

  @NonNull
  public final MorePodcastRecyclerView morePodcastRecycler;

  /**
   * The constructor takes forty positional parameters, many of one type: fourteen ImageViews, ten
   * LinearLayouts and nine TextViews. Two swapped arguments of the same type would therefore still
   * compile. bind passes them in field order, and the two must change together.
   */
  public PlayerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView menuButton, @NonNull ImageView coverImage, @NonNull TextView programText, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView liveText, @NonNull SeekBar seekBar, @NonNull TextView currentTimeText, @NonNull TextView totalTimeText, @NonNull ImageView previousButton, @NonNull ImageView rewindButton, @NonNull ImageView playButton, @NonNull ImageView pauseButton, @NonNull ProgressBar loadingProgress, @NonNull ImageView forwardButton, @NonNull ImageView nextButton, @NonNull LinearLayout waitingContainer, @NonNull LinearLayout lowDelayContainer, @NonNull Button participateButton, @NonNull LinearLayout podcastActionsContainer, @NonNull LinearLayout speedContainer, @NonNull ImageView speedIcon, @NonNull ProgressBarDownload downloadProgress, @NonNull ImageView downloadedIcon, @NonNull LinearLayout shareContainer, @NonNull LinearLayout subscribeContainer, @NonNull ImageView subscribeIcon, @NonNull TextView subscribeText, @NonNull LinearLayout alarmCard, @NonNull ImageView alarmIcon, @NonNull TextView alarmText, @NonNull LinearLayout videoContainer, @NonNull LinearLayout nextTrackContainer, @NonNull ImageView trackListButton, @NonNull TrackRecyclerView trackRecycler, @NonNull LinearLayout morePodcastContainer, @NonNull TextView morePodcastHeader, @NonNull MorePodcastRecyclerView morePodcastRecycler) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.menuButton = menuButton;
    this.coverImage = coverImage;
    this.programText = programText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.liveText = liveText;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.previousButton = previousButton;
    this.rewindButton = rewindButton;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.loadingProgress = loadingProgress;
    this.forwardButton = forwardButton;
    this.nextButton = nextButton;
    this.waitingContainer = waitingContainer;
    this.lowDelayContainer = lowDelayContainer;
    this.participateButton = participateButton;
    this.podcastActionsContainer = podcastActionsContainer;
    this.speedContainer = speedContainer;
    this.speedIcon = speedIcon;
    this.downloadProgress = downloadProgress;
    this.downloadedIcon = downloadedIcon;
    this.shareContainer = shareContainer;
    this.subscribeContainer = subscribeContainer;
    this.subscribeIcon = subscribeIcon;
    this.subscribeText = subscribeText;
    this.alarmCard = alarmCard;
    this.alarmIcon = alarmIcon;
    this.alarmText = alarmText;
    this.videoContainer = videoContainer;
    this.nextTrackContainer = nextTrackContainer;
    this.trackListButton = trackListButton;
    this.trackRecycler = trackRecycler;
    this.morePodcastContainer = morePodcastContainer;
    this.morePodcastHeader = morePodcastHeader;
    this.morePodcastRecycler = morePodcastRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, not the parent, which
    // bind needs for its cast. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.player_layout, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, requires a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static PlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before searching, so a break leaves id at the view that failed. If
      // every view up to seek_bar is found but current_time_text is missing, the message names
      // current_time_text and the thirty later lookups are skipped.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The coverImage id is written in camel case, unlike its neighbours. The R.id constant
      // carries that exact spelling, and the lookup fails if the layout and this line change
      // apart.
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.program_text;
      TextView programText = ViewBindings.findChildViewById(rootView, id);
      if (programText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.live_text;
      TextView liveText = ViewBindings.findChildViewById(rootView, id);
      if (liveText == null) {
        break missingId;
      }

      // The seek_bar id is also bound in the car mode layout; each bind searches only under its
      // own root, so the two never mix.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.total_time_text;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      ImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      // play_button is an ImageView here but a ButtonPlay in the playlist layout. The cast happens
      // at this assignment, so a mismatch throws ClassCastException rather than the missing-view
      // error.
      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.forward_button;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.waiting_container;
      LinearLayout waitingContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingContainer == null) {
        break missingId;
      }

      id = R.id.low_delay_container;
      LinearLayout lowDelayContainer = ViewBindings.findChildViewById(rootView, id);
      if (lowDelayContainer == null) {
        break missingId;
      }

      // Reached only after the twenty lookups above succeed.
      id = R.id.participate_button;
      Button participateButton = ViewBindings.findChildViewById(rootView, id);
      if (participateButton == null) {
        break missingId;
      }

      id = R.id.podcast_actions_container;
      LinearLayout podcastActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (podcastActionsContainer == null) {
        break missingId;
      }

      // speed_container and speed_icon are resolved back to back. If the container exists but the
      // icon is missing, id is R.id.speed_icon when the block breaks.
      id = R.id.speed_container;
      LinearLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedContainer == null) {
        break missingId;
      }

      id = R.id.speed_icon;
      ImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      // ProgressBarDownload is an app view type, and the lookup result is cast at this assignment.
      // The layout must therefore declare this class, or a subclass, at download_progress.
      id = R.id.download_progress;
      ProgressBarDownload downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloaded_icon;
      ImageView downloadedIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.share_container;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_container;
      LinearLayout subscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      // subscribeIcon and subscribeText are bound as fields separate from subscribeContainer, each
      // needing its own id in the layout.
      id = R.id.subscribe_icon;
      ImageView subscribeIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscribeIcon == null) {
        break missingId;
      }

      id = R.id.subscribe_text;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.alarm_card;
      LinearLayout alarmCard = ViewBindings.findChildViewById(rootView, id);
      if (alarmCard == null) {
        break missingId;
      }

      id = R.id.alarm_icon;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      id = R.id.alarm_text;
      TextView alarmText = ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.next_track_container;
      LinearLayout nextTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextTrackContainer == null) {
        break missingId;
      }

      // trackListButton is an ImageView resolved just before trackRecycler, so a layout missing
      // both reports track_list_button.
      id = R.id.track_list_button;
      ImageView trackListButton = ViewBindings.findChildViewById(rootView, id);
      if (trackListButton == null) {
        break missingId;
      }

      // trackRecycler must be the app's TrackRecyclerView, not a plain RecyclerView, since the
      // assignment casts to that type.
      id = R.id.track_recycler;
      TrackRecyclerView trackRecycler = ViewBindings.findChildViewById(rootView, id);
      if (trackRecycler == null) {
        break missingId;
      }

      id = R.id.more_podcast_container;
      LinearLayout morePodcastContainer = ViewBindings.findChildViewById(rootView, id);
      if (morePodcastContainer == null) {
        break missingId;
      }

      id = R.id.more_podcast_header;
      TextView morePodcastHeader = ViewBindings.findChildViewById(rootView, id);
      if (morePodcastHeader == null) {
        break missingId;
      }

      // This is the last of thirty-nine lookups; reaching it means the other thirty-eight
      // succeeded, and its failure makes the message name more_podcast_recycler.
      id = R.id.more_podcast_recycler;
      MorePodcastRecyclerView morePodcastRecycler = ViewBindings.findChildViewById(rootView, id);
      if (morePodcastRecycler == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrongly typed root throws
      // ClassCastException only once every child was found.
      return new PlayerLayoutBinding((ConstraintLayout) rootView, closeButton, menuButton, coverImage, programText, titleText, subtitleText, liveText, seekBar, currentTimeText, totalTimeText, previousButton, rewindButton, playButton, pauseButton, loadingProgress, forwardButton, nextButton, waitingContainer, lowDelayContainer, participateButton, podcastActionsContainer, speedContainer, speedIcon, downloadProgress, downloadedIcon, shareContainer, subscribeContainer, subscribeIcon, subscribeText, alarmCard, alarmIcon, alarmText, videoContainer, nextTrackContainer, trackListButton, trackRecycler, morePodcastContainer, morePodcastHeader, morePodcastRecycler);
    }
    // getResourceName gives the package:id/name form of the last id tried, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
