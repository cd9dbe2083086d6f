// Stand-in for the Didomi consent SDK: the purpose and vendor list screens of its own preferences
// UI (shrunk names am, gm, ib_2, vl, zl in io.didomi.sdk).
package io.didomi.sdk

import android.view.View
import android.widget.Button
import io.didomi.sdk.purpose.common.model.PurposeCategory

/**
 * The SDK's purposes screen. The stand-in draws no preferences UI of its own (the app keeps the
 * consent choices through the Didomi replacement), so the click handlers below do nothing.
 */
class am

/** The SDK's purpose detail screen. */
class gm {
    companion object {
        @JvmStatic
        fun e(screen: gm, binding: zl.a_2, item: vl.e_2, view: View?) {}

        /** The click of a vendor row showing its item. */
        @JvmStatic
        fun g(row: zl.a_2, item: vl.e_2, view: View?) {}
    }
}

/** The SDK's purpose category row. */
class ib_2 {
    companion object {
        @JvmStatic
        fun t0(holder: ib_2, category: PurposeCategory, button: Button, view: View?) {}

        /** The row's own click. */
        @JvmStatic
        fun u0(holder: ib_2, view: View?) {}
    }
}

/** The SDK's list items: a_2 is a row's views, e_2 a purpose entry. */
class vl {
    class a_2
    class e_2
}

/** The SDK's purpose toggle row. */
class zl {
    /** The row's views. */
    class a_2

    companion object {
        @JvmStatic
        fun g(screen: am, binding: vl.a_2, item: zl, view: View?) {}
    }
}
