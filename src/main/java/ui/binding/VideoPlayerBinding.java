/*
 * Pairs a ConstraintLayout root with an AdvancedVideoPlayer view, both supplied by the caller.
 * getRoot returns the root unchanged.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

public final class VideoPlayerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AdvancedVideoPlayer videoPlayer;

  public VideoPlayerBinding(ConstraintLayout rootView, AdvancedVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
