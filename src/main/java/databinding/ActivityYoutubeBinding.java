/*
 * Holds the views of the YouTube activity's layout: inflate builds the view tree and hands its
 * root to bind, which finds the one required child and wraps root and child together; getRoot then
 * returns that same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;
import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

/**
 * View binding for res/layout/activity_youtube.xml: the YouTube activity: its video player.
 */
public final class ActivityYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvancedVideoPlayer videoPlayer;

  public ActivityYoutubeBinding(@NonNull ConstraintLayout rootView, @NonNull AdvancedVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and its own layout_ attributes from XML have no
    // parent to apply to.
    return bind(inflater.inflate(R.layout.activity_youtube, null, false));
  }

  /**
   * Looks each view up by id; a missing one throws NullPointerException naming its id.
   */
  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the lookup so that, after the break, it names the view that was
      // not found.
      id = R.id.video_player;
      AdvancedVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ActivityYoutubeBinding((ConstraintLayout) rootView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
