// Stand-in for the Didomi consent SDK: the internal helpers of its TV consent notice.
package io.didomi.sdk.notice.ctv

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout

/** The notice's deferred focus requests: the first button, or the notice layout, takes the focus. */
object a_2 {
    @JvmStatic
    fun t0(layout: ConstraintLayout) {
        layout.requestFocus()
    }

    @JvmStatic
    fun A0(button: Button) {
        button.requestFocus()
    }
}
