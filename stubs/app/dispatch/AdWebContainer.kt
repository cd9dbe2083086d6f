// Stand-in for the ad SDK's web ad container (a web view and the creative URL it loads).
package app.dispatch

import android.webkit.WebView

class AdWebContainer(val webView: WebView, val url: String)
