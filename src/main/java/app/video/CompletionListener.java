/*
 * Bridges MediaPlayer completion into the AdvancedVideoView it was built with, writing the view's
 * state field directly and notifying its playerEventListener.
 */
package app.video;

import android.media.MediaPlayer;

import com.nordetor.videoplayers.player.VideoPlayerHost;
import com.nordetor.videoplayers.player.PlayerEvent;

import com.nordetor.videoplayers.views.AdvancedVideoView;

/**
 * Marks the view as stopped and reports completion when the media player finishes playback.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {

  public final AdvancedVideoView view;

  public CompletionListener(final AdvancedVideoView advancedVideoView) {
    this.view = advancedVideoView;
  }

  @Override
  public final void onCompletion(final MediaPlayer mp) {
    int i = AdvancedVideoView.NONE;
    view.state = AdvancedVideoView.State.STOPPED;
    VideoPlayerHost video = view.playerEventListener;
    // With no listener set, no event is sent, but the state has already become STOPPED.
    if (video != null) {
      video.sendEvent(PlayerEvent.Completed.INSTANCE);
    }

  }
}
