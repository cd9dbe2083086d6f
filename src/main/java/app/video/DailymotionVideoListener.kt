/*
 * Mirrors the Dailymotion player's reported time into the AdvancedVideoPlayer's
 * dailymotionPosition on each time change.
 */
package app.video

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.nordetor.videoplayers.views.AdvancedVideoPlayer

class DailymotionVideoListener(private val videoPlayer: AdvancedVideoPlayer) : VideoListener {

    override fun onVideoTimeChange(playerView: PlayerView, time: Long) {
        // The time is stored as received, with no unit conversion.
        videoPlayer.dailymotionPosition = time
        super.onVideoProgress(playerView, time)
    }

}
