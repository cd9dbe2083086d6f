// Stand-in for the GfK S2S audience measurement SDK: its collector. Nothing is collected.
package com.gfk.s2s.collector

import com.gfk.s2s.utils.http.Response

/** Receives the measurement server's answers. The stand-in sends no requests, so it ignores them. */
object Collector {
    @JvmStatic
    fun b(request: Response, response: Response) {}
}
