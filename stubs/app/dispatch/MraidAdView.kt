// Stand-in for the ad SDK's MRAID ad view (an ad web view that runs an MRAID creative).
package app.dispatch

import adview.MraidHandler
import adviews.AdWebView
import adviews.MraidView
import android.content.Context

class MraidAdView(context: Context) : AdWebView(context), MraidView {
    override var mraidHandler: MraidHandler? = null
}
