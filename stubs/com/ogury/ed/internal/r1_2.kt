// Stand-in for the Ogury ads SDK: the internal ad controller whose deferred close the SDK posts.
package com.ogury.ed.internal

/** The stand-in shows no ads; closing one only marks it closed. */
class r1_2 {
    var closed = false
        private set

    companion object {
        @JvmStatic
        fun a(controller: r1_2) {
            controller.closed = true
        }
    }
}
