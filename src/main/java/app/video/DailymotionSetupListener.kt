/*
 * Receives the result of Dailymotion player setup and, on success, attaches the created PlayerView
 * to the AdvancedVideoPlayer's base layout.
 */
package app.video

import android.util.Log
import android.widget.FrameLayout
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.nordetor.videoplayers.views.AdvancedVideoPlayer

class DailymotionSetupListener(private val videoPlayer: AdvancedVideoPlayer) :
    Dailymotion.PlayerSetupListener {

    /**
     * On failure the error is only logged; no view is attached and dailymotionView is left as it
     * was.
     */
    override fun onPlayerSetupFailed(error: PlayerError) {
        Log.d("DAILYMOTION", "Player Error: $error")
    }

    override fun onPlayerSetupSuccess(player: PlayerView) {
        // The view is stored first, then added to layPlayerBase, which must be a FrameLayout or
        // the cast throws. Only after that are the controls refreshed.
        videoPlayer.dailymotionView = player

        (videoPlayer.playerBinding.layPlayerBase as FrameLayout).addView(player)
        videoPlayer.refreshControls()
    }

}
