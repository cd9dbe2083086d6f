// Stand-in for the Didomi consent SDK: rows of its own preferences UI (shrunk names bc_2, ul,
// vb_2 in io.didomi.sdk).
package io.didomi.sdk

import android.view.View
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * The SDK's vendor row. The stand-in draws no preferences UI of its own (the app keeps the
 * consent choices through the Didomi replacement), so its click handler does nothing.
 */
class bc_2 {
    companion object {
        @JvmStatic
        fun e(row: bc_2, vendor: vb_2, view: View?) {}

        /** Refreshes a consent toggle; the stand-in's toggles draw themselves, so nothing to do. */
        @JvmStatic
        fun f(toggle: DidomiToggle) {}
    }
}

/** The SDK's vendor entry. */
class vb_2

/** The SDK's purpose toggle list; its click handler does nothing. */
class ul {
    companion object {
        @JvmStatic
        fun e(list: ul, row: zl.a_2, view: View?) {}
    }
}
