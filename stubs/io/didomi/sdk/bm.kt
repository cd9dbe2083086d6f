// Stand-in for the Didomi consent SDK: one of its TV consent screens (shrunk name bm in io.didomi.sdk).
package io.didomi.sdk

import android.view.View
import androidx.fragment.app.Fragment

/**
 * One of the SDK's TV consent screens. The stand-in shows no screen: the consent choices are
 * kept by the Didomi replacement, so the screen's button handlers do nothing.
 */
class bm : Fragment() {

    companion object {
        @JvmStatic
        fun t0(screen: bm, view: View?) {}

        @JvmStatic
        fun u0(screen: bm, view: View?) {}
    }
}
