// Stand-in for the Ogury ads SDK: an ad view's internal handler (shrunk name r1_2 in com.ogury.ed.internal).
package com.ogury.ed.internal

import android.view.View

/** An Ogury ad's internal handler. The stand-in shows no ad, so its click and task do nothing. */
class r1_2 {
    companion object {
        @JvmStatic
        fun a(handler: r1_2, view: View?) {}

        @JvmStatic
        fun a(handler: r1_2) {}
    }
}
