/*
 * Clears its hosted ad view when the layout leaves the window. It tells the MRAID handler that the
 * ad was removed only when two conditions hold: the stored orientation must equal the current
 * configuration orientation, and the view must be an MraidAdView.
 */
package app.dispatch

import adviews.AdWebView
import adviews.MraidView
import android.content.Context
import android.widget.LinearLayout
import logging.ErrorLogger
import logging.LogDestination
import logging.LogSeverity

class AdContainerLayout(context: Context) : LinearLayout(context) {
    @JvmField var adView: AdWebView? = null
    @JvmField var orientation = 0

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val newOrientation = AppContextHolder.context.resources.configuration.orientation

        if (this.orientation == newOrientation) {
            val removedView = adView
            if (removedView is MraidAdView) {
                val mraidView: MraidView = removedView
                if (mraidView.mraidHandler != null) {
                    val mraidHandler = mraidView.mraidHandler
                    mraidHandler!!.onAdRemoved()
                } else {
                    // A missing handler is logged at FATAL rather than thrown, and adView is still
                    // cleared afterwards.
                    ErrorLogger.log(
                        LogSeverity.FATAL,
                        LogDestination.LOG,
                        "Null controller instance onAdRemoved",
                        null,
                    )
                }
            }
            adView = null
        }
        adView = null
    }
}
