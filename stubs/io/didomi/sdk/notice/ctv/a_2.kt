// Stand-in for the Didomi consent SDK: its TV consent notice (shrunk name a_2 in io.didomi.sdk.notice.ctv).
package io.didomi.sdk.notice.ctv

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The SDK's consent notice for TVs. The stand-in shows no notice: the consent choices are kept by
 * the Didomi replacement, so the notice's button handlers do nothing.
 */
class a_2 : Fragment() {

    companion object {
        @JvmStatic
        fun u0(notice: a_2, view: View?) {}

        @JvmStatic
        fun y0(notice: a_2, view: View?) {}

        @JvmStatic
        fun z0(notice: a_2, view: View?) {}
    }
}
