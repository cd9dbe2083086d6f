// Stand-in for the GfK S2S audience measurement SDK: its player extension. Nothing is measured.
package com.gfk.s2s.s2sExtension

/** Ties the agent to a player. The stand-in tracks nothing. */
class S2SExtension {
    companion object {
        /** The tracked player's position; none is tracked. */
        @JvmStatic
        fun a(extension: S2SExtension): Int? = null

        /** Sends the extension's pending heartbeat; there is none. */
        @JvmStatic
        fun f(extension: S2SExtension) {}
    }
}
