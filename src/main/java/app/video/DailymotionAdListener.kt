/*
 * Logs each Dailymotion ad lifecycle callback under the DAILYMOTION_ADS tag, then defers to the
 * AdListener default, so ad events show in logcat while the interface's default handling is kept.
 */
package app.video

import android.util.Log
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

class DailymotionAdListener : AdListener {

    override fun onAdCompanionsReady(playerView: PlayerView) {
        Log.d("DAILYMOTION_ADS","onAdCompanionsReady")
        // Calling super after logging keeps whatever the interface's default does for this event.
        super.onAdCompanionsReady(playerView)
    }

    override fun onAdImpression(playerView: PlayerView) {
        Log.d("DAILYMOTION_ADS","onAdImpression")
        super.onAdImpression(playerView)
    }

    override fun onAdLoaded(playerView: PlayerView, adLoaded: PlayerEvent.AdLoaded) {
        Log.d("DAILYMOTION_ADS","onAdLoaded")
        super.onAdLoaded(playerView, adLoaded)
    }

    override fun onAdPlay(playerView: PlayerView) {
        Log.d("DAILYMOTION_ADS","onAdPlay")
        super.onAdPlay(playerView)
    }

    override fun onAdReadyToFetch(playerView: PlayerView, adReadyToFetch: PlayerEvent.AdReadyToFetch) {
        Log.d("DAILYMOTION_ADS","onAdReadyToFetch")
        super.onAdReadyToFetch(playerView, adReadyToFetch)
    }

    /**
     * Only the event name is logged; the type and position arguments go to super but are not
     * written to the log.
     */
    override fun onAdStart(playerView: PlayerView, type: String, position: String) {
        Log.d("DAILYMOTION_ADS","onAdStart")
        super.onAdStart(playerView, type, position)
    }
}
