// Stand-in for the ad SDK's base ad web view: its touch bookkeeping and MRAID handler.
package adview

import android.content.Context
import android.webkit.WebView

/** The stand-in serves no ads; it keeps the state its touch listener reads and writes. */
open class BaseAdView(context: Context) : WebView(context) {
    var touchDisabled: Boolean = false
    var lastTouchDownTime: Long = 0L
    var lastClickTime: Long = 0L
    open var mraidHandler: MraidHandler? = null
}
