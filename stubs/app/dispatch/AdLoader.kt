// Stand-in for the ad SDK's banner loader (the loader whose listener hears a loaded ad).
package app.dispatch

import android.view.View

/**
 * A loaded ad view and the listener told about it. The stand-in loads nothing: a loader only
 * exists for an ad view that is already there.
 */
class AdLoader(val adView: View, val adListener: Listener) {
    fun interface Listener {
        fun onAdLoaded(view: View)
    }
}
