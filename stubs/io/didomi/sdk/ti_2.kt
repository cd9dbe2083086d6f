// Stand-in for the Didomi consent SDK: one of its TV consent screens (shrunk name ti_2 in io.didomi.sdk), with its click handler and deferred focus request.
package io.didomi.sdk

import android.view.View
import androidx.fragment.app.Fragment

class ti_2 : Fragment() {
    companion object {
        @JvmStatic
        fun u0(screen: ti_2, view: View?) {}

        @JvmStatic
        fun t0(view: View, screen: p3_2) {
            view.requestFocus()
        }
    }
}
