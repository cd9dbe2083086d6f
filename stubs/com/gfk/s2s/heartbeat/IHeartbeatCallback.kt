// Stand-in for the GfK S2S audience measurement SDK: the heartbeat callback.
package com.gfk.s2s.heartbeat

/** Called when a heartbeat interval ends. */
interface IHeartbeatCallback {
    fun onCompletion()
}
