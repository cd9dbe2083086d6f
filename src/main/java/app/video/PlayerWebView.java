/*
 * A WebView that hosts a player page and holds the VideoPlayerHost that player events are meant
 * for. JsBridge methods are invoked from JavaScript on a WebView background thread, not the main
 * thread. Each one therefore wraps its event in a runnable bound to this view and hands it to a
 * main-looper Handler.
 */
package app.video;

import app.dispatch.ActionRunnable;
import app.dispatch.FrameReadyRunnable;
import app.dispatch.ProgressChangedRunnable;
import app.dispatch.UiTaskRunnable;
import app.dispatch.VideoResumedRunnable;
import app.dispatch.VideoStartedRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nordetor.videoplayers.player.VideoPlayerHost;

public final class PlayerWebView extends WebView {

  public static final int NONE;

  public VideoPlayerHost playerEventListener;

  static {
    NONE = 0;
  }

  public final VideoPlayerHost getMPlayerEventListener() {
    return this.playerEventListener;
  }

  public final void setMPlayerEventListener(VideoPlayerHost value) {
    this.playerEventListener = value;
  }

  public PlayerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Receives player callbacks from the page's JavaScript and posts them to the main thread.
   */
  public final class JsBridge {

    /**
     * Bound to the main looper when the bridge is created, so the bridge can be built on any
     * thread and still post to the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public final boolean onIFrameReady() {
      // Each bridge method returns Handler.post's result: true when the runnable was queued, false
      // when the main looper is quitting.
      return handler.post(new FrameReadyRunnable(PlayerWebView.this,20));
    }

    @JavascriptInterface
    public final boolean onProgressChanged(
      double seconds,
      double duration) {

      return handler.post(new ProgressChangedRunnable(PlayerWebView.this,seconds,duration));
    }

    @JavascriptInterface
    public final boolean onVideoEnded() {
      return handler.post(new UiTaskRunnable(PlayerWebView.this,16));
    }

    @JavascriptInterface
    public final boolean onVideoStarted() {
      return handler.post(new VideoStartedRunnable(PlayerWebView.this,23));
    }

    @JavascriptInterface
    public final boolean onVideoResumed() {
      return handler.post(new VideoResumedRunnable(PlayerWebView.this,16));
    }

    @JavascriptInterface
    public final boolean onVideoPaused() {
      return handler.post(new ActionRunnable(PlayerWebView.this,27));
    }
  }
}
