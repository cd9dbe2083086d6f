// Stand-in for the Ogury ads SDK: the internal ad controller (shrunk name r1_2 in com.ogury.ed.internal) whose handlers the app's dispatchers call and whose deferred close the SDK posts.
package com.ogury.ed.internal

import android.view.View

class r1_2 {
    var closed = false
        private set

    companion object {
        /** A click on the ad view: no ad is shown, so nothing happens. */
        @JvmStatic
        fun a(handler: r1_2, view: View?) {}

        /** The deferred close of the ad. */
        @JvmStatic
        fun a(controller: r1_2) {
            controller.closed = true
        }
    }
}
