// Stand-in for the Didomi consent SDK: its TV consent notice (shrunk name a_2 in io.didomi.sdk.notice.ctv), with the click and focus helpers the app's dispatchers call.
package io.didomi.sdk.notice.ctv

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

class a_2 : Fragment() {
    companion object {
        @JvmStatic
        fun u0(notice: a_2, view: View?) {}

        @JvmStatic
        fun y0(notice: a_2, view: View?) {}

        @JvmStatic
        fun z0(notice: a_2, view: View?) {}

        @JvmStatic
        fun t0(layout: ConstraintLayout) {
            layout.requestFocus()
        }

        @JvmStatic
        fun A0(button: Button) {
            button.requestFocus()
        }
    }
}
