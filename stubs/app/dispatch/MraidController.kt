// Stand-in for the MRAID ad renderer's controller (the ad SDK's class that drives an MRAID creative).
package app.dispatch

import android.webkit.WebView

/**
 * The web view an MRAID creative runs in. The stand-in renders no creatives: it only holds the
 * view that its commands act on.
 */
class MraidController(val webView: WebView)
