// Stand-in for the MRAID ad renderer's controller (the ad SDK's class that drives an MRAID creative).
package app.dispatch

import android.view.View
import android.webkit.WebView

/**
 * The web view an MRAID creative runs in. The stand-in renders no creatives: it holds the view
 * that its commands act on, runs scripts in it, and keeps the close button it shows.
 */
class MraidController(val webView: WebView) {
    var closeView: View? = null

    fun evaluateScript(script: String) = webView.evaluateJavascript(script, null)
}
