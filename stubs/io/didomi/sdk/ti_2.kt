// Stand-in for the Didomi consent SDK: the deferred focus request of a TV notice screen.
package io.didomi.sdk

import android.view.View

object ti_2 {
    @JvmStatic
    fun t0(view: View, screen: p3_2) {
        view.requestFocus()
    }
}
