// Stand-in for the GfK S2S audience measurement SDK: the agent and its stream position callback. Nothing is measured.
package com.gfk.s2s.s2sagent

/** Tells the agent where the measured stream is, in milliseconds; null when unknown. */
interface StreamPositionCallback {
    fun onCallback(): Int?
}

/** The measuring agent. With no stream measured, it knows no position. */
object S2SAgent {
    @JvmStatic
    fun b(): Int? = null
}
