/*
 * Bridges MediaPlayer errors into the AdvancedVideoView it was built with, splitting them into
 * fatal and generic events for the view's listener.
 */
package app.video;

import android.media.MediaPlayer;

import com.nordetor.videoplayers.player.VideoPlayerHost;
import com.nordetor.videoplayers.player.PlayerEvent;

import com.nordetor.videoplayers.views.AdvancedVideoView;

/**
 * Marks the view as stopped and reports the media player error; the error is always treated as handled.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {

  public final AdvancedVideoView view;

  public ErrorListener(final AdvancedVideoView advancedVideoView) {
    this.view = advancedVideoView;
  }

  @Override
  public final boolean onError(final MediaPlayer mp, final int i, final int i1) {
    int j = AdvancedVideoView.NONE;
    view.state = AdvancedVideoView.State.STOPPED;
    // Only what 1 with extra Integer.MIN_VALUE gives FatalError; any other pair, e.g. what 1 with
    // extra 0, gives GenericError.
    if (i == 1 && i1 == Integer.MIN_VALUE) {
      VideoPlayerHost video = view.playerEventListener;
      if (video != null) {
        video.sendEvent(PlayerEvent.FatalError.INSTANCE);
      }
    } else {
      VideoPlayerHost video = view.playerEventListener;
      if (video != null) {
        video.sendEvent(PlayerEvent.GenericError.INSTANCE);
      }
    }

    // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
    // completion listener.
    return true;
  }
}
