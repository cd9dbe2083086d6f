// Stand-in for the Ogury ads SDK: its internal event bus and the sender it takes. Events go nowhere.
package com.ogury.core.internal

/** The sender of SDK-internal broadcasts (shrunk name kept from the callers). */
class w_2

/** The SDK's internal broadcast bus. Nothing listens, so events are dropped. */
object OguryBroadcastEventBus {
    @JvmStatic
    fun a(sender: w_2, eventName: String, timestamp: Long) {}
}
