/*
 * Base layout that hosts a video view and connects Google IMA ad callbacks to a player. It keeps
 * the SDK factory, loader, manager, ad player and media controller as nullable state that other
 * code assigns. AdsEventListener receives the loaded manager, registers itself for events and
 * errors, initializes the manager and stores it on the player. The manager then starts on LOADED,
 * pauses content on a pause request and replays content from the start on a resume request. When
 * all ads finish, the listener unregisters, destroys and clears the manager before resuming
 * content.
 */
package adplayer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import com.nordetor.videoplayers.player.PlayerEvent

abstract class AbstractAdsVideoView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Subclasses supply the content VideoView; AdsEventListener seeks through the player's version
     * of this method.
     */
    abstract fun getVideoView(): VideoView

    abstract override fun getRootView(): ViewGroup

    var sdkFactory: ImaSdkFactory? = null
    var adsLoader: AdsLoader? = null
    var adsManager: AdsManager? = null
    var adPlayer: VideoViewAdPlayer? = null
    /**
     * Null until assigned; showControls then changes only the visibility flag.
     */
    var controller: PlayerMediaController? = null

    /**
     * Assigned before the controller call, so it records the requested state even when the
     * controller is null or show or hide throws.
     */
    var areControlsVisible: Boolean = true

    fun showControls(show: Boolean) {
        // runCatching swallows any exception from show or hide.
        runCatching {
            areControlsVisible = show
            if (show)
                controller?.show()
            else
                controller?.hide()
        }
    }

    /**
     * A single instance acts as the loaded, event and error listener, and reports everything to
     * the given player rather than to this view.
     */
    inner class AdsEventListener(private val player: AdvancedVideoPlayer) :
        AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

        override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            val adsManager = adsManagerLoadedEvent.adsManager
            adsManager.addAdErrorListener(this)
            adsManager.addAdEventListener(this)
            // The manager is initialized here, but it only starts when the LOADED event arrives.
            adsManager.init()

            player.adsManager = adsManager
        }

        override fun onAdEvent(adEvent: AdEvent) {
            when (adEvent.type) {
                AdEventType.LOADED -> {
                    player.onPlaybackEvent(PlayerEvent.AdLoaded)
                    player.adsManager?.start()
                }
                AdEventType.CONTENT_PAUSE_REQUESTED -> player.pause()
                AdEventType.CONTENT_RESUME_REQUESTED -> {
                    // Content restarts from position 0 on every resume request, not from where it
                    // was paused.
                    player.getVideoView().seekTo(DEFAULT_POSITION)
                    player.play()
                }
                AdEventType.STARTED -> {
                    player.onPlaybackEvent(PlayerEvent.AdStarted(adEvent.getAd().title))
                }
                AdEventType.SKIPPED -> {
                    player.getVideoView().seekTo(DEFAULT_POSITION)
                    player.onPlaybackEvent(PlayerEvent.AdSkipped(adEvent.getAd().title))
                }
                AdEventType.ALL_ADS_COMPLETED -> {
                    player.getVideoView().seekTo(DEFAULT_POSITION)
                    // Listeners are removed before destroy, so this listener gets no further
                    // callbacks from the destroyed manager.
                    player.adsManager?.run {
                        removeAdEventListener(this@AdsEventListener)
                        removeAdErrorListener(this@AdsEventListener)
                        destroy()
                    }
                    player.adsManager = null
                    player.onPlaybackEvent(PlayerEvent.AdsCompleted)
                    player.play()
                }
                else -> {
                }
            }
        }

        /**
         * Any ad error reports AdFailed and resumes content, and the manager is left in place.
         */
        override fun onAdError(adErrorEvent: AdErrorEvent) {
            player.onPlaybackEvent(PlayerEvent.AdFailed)
            player.play()
        }

    }

    companion object {
        /**
         * Position 0, used for content seeks and as the threshold for resuming an ad from
         * savedPosition.
         */
        const val DEFAULT_POSITION = 0
    }

}
