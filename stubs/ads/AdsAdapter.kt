// Stand-in for the player analytics SDK's ads adapter for the IMA ads loader.
package ads

import app.valnora.ParamUtils
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader

/**
 * Ads analytics adapter for the IMA ads loader of the video screen: the ads of each loaded
 * manager start, pause, resume and stop the ad view, and ad errors are reported.
 */
class AdsAdapter(adsLoader: AdsLoader?) : C9.a_2<AdsLoader>(adsLoader) {

    private var registered = false

    private val errorListener = AdErrorEvent.AdErrorListener { event ->
        if (registered) e(ParamUtils.ErrorParams.buildErrorMap("AdError", event.message, null))
    }

    private val eventListener = AdEvent.AdEventListener { event ->
        if (!registered) return@AdEventListener
        when (event.type) {
            AdEvent.AdEventType.STARTED -> {
                fireStart()
                fireJoin()
            }
            AdEvent.AdEventType.SKIPPED -> fireStop(hashMapOf("skipped" to "true"))
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> fireStop()
            else -> Unit
        }
    }

    private var listenersAdded = false

    /** The loader takes no listener back, so the listeners are added once and muted by [z]. */
    override fun x() {
        registered = true
        val loader = a ?: return
        if (listenersAdded) return
        listenersAdded = true
        loader.addAdErrorListener(errorListener)
        loader.addAdsLoadedListener { loaded -> loaded.adsManager.addAdEventListener(eventListener) }
    }

    override fun z() {
        registered = false
    }

    /** Stops reporting and closes a running ad view. */
    fun release() {
        fireStop()
        z()
    }

    override fun r(): String = "IMA"
}
