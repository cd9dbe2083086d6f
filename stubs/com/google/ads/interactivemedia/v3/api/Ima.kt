// Stand-in for the Google IMA SDK (video ads): factory, loader, manager and events. Every ad request ends in an ad error ("no ads").
package com.google.ads.interactivemedia.v3.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer

/** Creates the SDK's objects. */
class ImaSdkFactory private constructor() {

    fun createImaSdkSettings(): ImaSdkSettings = ImaSdkSettings()

    fun createAdsLoader(context: Context, settings: ImaSdkSettings, container: AdDisplayContainer): AdsLoader =
        AdsLoader(container)

    fun createAdsRequest(): AdsRequest = AdsRequest()

    companion object {
        private val instance = ImaSdkFactory()

        @JvmStatic
        fun getInstance(): ImaSdkFactory = instance

        @JvmStatic
        fun createAdDisplayContainer(container: ViewGroup, player: VideoAdPlayer): AdDisplayContainer =
            AdDisplayContainer(container, player)
    }
}

/** SDK-wide settings; the stand-in has none. */
class ImaSdkSettings internal constructor()

/** Where ads would be drawn, and the player that would play them. */
class AdDisplayContainer internal constructor(val container: ViewGroup, val player: VideoAdPlayer)

/** One request for the ads of a VAST tag. */
class AdsRequest internal constructor() {
    var adTagUrl: String? = null
}

/**
 * Loads the ads of a request. No ad server is reached: each request reports, on the main thread,
 * an ad error to the error listeners, and no ads manager is ever loaded.
 */
class AdsLoader internal constructor(val container: AdDisplayContainer) {
    private val errorListeners = mutableListOf<AdErrorEvent.AdErrorListener>()

    fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener) {
        errorListeners.add(listener)
    }

    fun addAdsLoadedListener(listener: AdsLoadedListener) {}

    fun requestAds(request: AdsRequest) {
        Handler(Looper.getMainLooper()).post {
            val event = AdErrorEvent("No ads for ${request.adTagUrl}")
            errorListeners.toList().forEach { it.onAdError(event) }
        }
    }

    fun interface AdsLoadedListener {
        fun onAdsManagerLoaded(event: AdsManagerLoadedEvent)
    }
}

/** Sent when the ads of a request are ready to play. */
class AdsManagerLoadedEvent internal constructor(val adsManager: AdsManager)

/** Plays the ads of one request and reports their events. */
class AdsManager internal constructor() {
    private val eventListeners = mutableListOf<AdEvent.AdEventListener>()
    private val errorListeners = mutableListOf<AdErrorEvent.AdErrorListener>()

    fun addAdEventListener(listener: AdEvent.AdEventListener) {
        eventListeners.add(listener)
    }

    fun removeAdEventListener(listener: AdEvent.AdEventListener) {
        eventListeners.remove(listener)
    }

    fun addAdErrorListener(listener: AdErrorEvent.AdErrorListener) {
        errorListeners.add(listener)
    }

    fun removeAdErrorListener(listener: AdErrorEvent.AdErrorListener) {
        errorListeners.remove(listener)
    }

    fun init() {}

    fun start() {}

    fun destroy() {
        eventListeners.clear()
        errorListeners.clear()
    }
}

/** One ad. */
class Ad internal constructor(val title: String)

/** Where an ad sits in its ad break. */
interface AdPodInfo

/** Something that happened to an ad. */
class AdEvent internal constructor(val type: AdEventType, private val ad: Ad) {

    fun getAd(): Ad = ad

    enum class AdEventType {
        LOADED,
        STARTED,
        SKIPPED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        ALL_ADS_COMPLETED,
    }

    fun interface AdEventListener {
        fun onAdEvent(event: AdEvent)
    }
}

/** An ad request or ad playback failed; [message] says why. */
class AdErrorEvent internal constructor(val message: String) {
    fun interface AdErrorListener {
        fun onAdError(event: AdErrorEvent)
    }
}
