// Stand-in for Google Ad Manager banners: the ad view and its request. Every load reports "no fill".
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

/**
 * A banner slot. It stays empty: each load tells the listener, on the main thread, that there is
 * no ad for the request.
 */
class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    private var adSizes: List<AdSize> = emptyList()
    private var adListener: AdListener? = null

    fun setAdSizes(vararg sizes: AdSize) {
        adSizes = sizes.toList()
    }

    fun setAdListener(listener: AdListener?) {
        adListener = listener
    }

    fun loadAd(request: AdManagerAdRequest) {
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."))
        }
    }

    /** Frees the view: a load still pending tells no one. */
    fun destroy() {
        adListener = null
    }
}

/** Targeting of one ad request: key-value pairs and the URL of the content shown beside the ad. */
class AdManagerAdRequest private constructor(
    val customTargeting: Map<String, String>,
    val contentUrl: String?,
) {
    class Builder {
        private val customTargeting = LinkedHashMap<String, String>()
        private var contentUrl: String? = null

        fun addCustomTargeting(key: String, value: String): Builder = apply { customTargeting[key] = value }

        fun setContentUrl(url: String): Builder = apply { contentUrl = url }

        fun build(): AdManagerAdRequest = AdManagerAdRequest(LinkedHashMap(customTargeting), contentUrl)
    }
}
