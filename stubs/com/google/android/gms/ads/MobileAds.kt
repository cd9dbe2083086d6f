// Stand-in for Google Mobile Ads: SDK start-up, ad sizes, ad listener and load errors. No ad is ever served.
package com.google.android.gms.ads

import android.content.Context

/** Start-up and global settings of the ads SDK. The stand-in keeps none of them. */
object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun setAppMuted(muted: Boolean) {}
}

/** Width and height of an ad slot, in dp. */
class AdSize(val width: Int, val height: Int)

/** Why an ad did not load. */
class LoadAdError(val code: Int, val message: String) {
    companion object {
        /** The request was valid but there is no ad to show. */
        const val ERROR_CODE_NO_FILL = 3
    }
}

/** Receives the outcome of an ad load; each method does nothing unless overridden. */
abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
