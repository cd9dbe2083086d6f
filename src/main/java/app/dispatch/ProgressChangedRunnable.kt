package app.dispatch

import app.video.PlayerWebView
import com.nordetor.videoplayers.player.PlayerEvent

/**
 * Posted by PlayerWebView's JavaScript bridge with the YouTube player's current time and duration,
 * which the page gives in seconds: tells the web view's listener the progress in milliseconds. With
 * no listener set, the event is dropped.
 */
class ProgressChangedRunnable(val target: PlayerWebView, val seconds: Double, val duration: Double) : Runnable {
    override fun run() {
        target.getMPlayerEventListener()
            ?.onPlayerEvent(PlayerEvent.Progress((seconds * 1000).toLong(), (duration * 1000).toLong()))
    }
}
