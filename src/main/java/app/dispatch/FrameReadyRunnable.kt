package app.dispatch

import app.video.PlayerWebView
import com.nordetor.videoplayers.player.PlayerEvent

/**
 * Posted by PlayerWebView's JavaScript bridge when the YouTube page's iframe player is ready: tells
 * the web view's listener that the video is loaded. kind is the bridge's case number (20); this
 * runnable has one action only, so it picks nothing. With no listener set, the event is dropped.
 */
class FrameReadyRunnable(val target: PlayerWebView, val kind: Int) : Runnable {
    override fun run() {
        target.getMPlayerEventListener()?.onPlayerEvent(PlayerEvent.Loaded)
    }
}
