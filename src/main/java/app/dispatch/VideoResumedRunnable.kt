package app.dispatch

import app.video.PlayerWebView
import com.nordetor.videoplayers.player.PlayerEvent

/**
 * Posted by PlayerWebView's JavaScript bridge when the YouTube page plays again after a pause:
 * tells the web view's listener that the video is playing. kind is the bridge's case number (16);
 * this runnable has one action only, so it picks nothing. With no listener set, the event is
 * dropped.
 */
class VideoResumedRunnable(val target: PlayerWebView, val kind: Int) : Runnable {
    override fun run() {
        target.getMPlayerEventListener()?.onPlayerEvent(PlayerEvent.Playing)
    }
}
