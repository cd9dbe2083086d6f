package adplayer

import android.content.Context
import android.media.MediaPlayer
import android.widget.MediaController
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import java.util.TimerTask

/**
 * Reports an ad that fails to play to the IMA callbacks of its player; the error is handled here
 * so the video view shows no error dialog.
 */
class AdErrorListener(private val adPlayer: VideoViewAdPlayer) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        adPlayer.progressTimer?.cancel()
        adPlayer.progressTimer = null
        adPlayer.playing = false
        adPlayer.currentAdMedia?.let { media -> adPlayer.callbacks.forEach { it.onError(media) } }
        return true
    }
}

/**
 * Ends the ad being played: stops its progress ticks and tells the IMA callbacks it ended.
 */
class AdCompletionListener(private val adPlayer: VideoViewAdPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        adPlayer.progressTimer?.cancel()
        adPlayer.progressTimer = null
        adPlayer.playing = false
        adPlayer.currentAdMedia?.let { media -> adPlayer.callbacks.forEach { it.onEnded(media) } }
    }
}

/**
 * One tick of an ad's progress: hands the position and duration of the playing ad to the IMA
 * callbacks.
 */
class ProgressTimerTask(private val adPlayer: VideoViewAdPlayer) : TimerTask() {
    override fun run() {
        val media = adPlayer.currentAdMedia ?: return
        val progress = adPlayer.getAdProgress()
        adPlayer.callbacks.toList().forEach { it.onAdProgress(media, progress) }
    }
}

/**
 * The transport controls of the internal player; they only show while the player's controls are
 * enabled (AdvancedVideoPlayer.showControls).
 */
class PlayerMediaController(private val player: AdvancedVideoPlayer, context: Context) : MediaController(context) {
    override fun show(timeout: Int) {
        if (player.areControlsVisible) super.show(timeout)
    }
}
