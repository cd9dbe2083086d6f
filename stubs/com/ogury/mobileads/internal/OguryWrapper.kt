// Stand-in for the Ogury ads SDK: its start-up wrapper. Nothing is started.
package com.ogury.mobileads.internal

import com.ogury.sdk.OguryConfiguration

/** Starts the SDK. With no SDK to start, the completion runs at once. */
object OguryWrapper {
    @JvmStatic
    fun b(configuration: OguryConfiguration, onDone: Function0<Unit>) {
        onDone()
    }
}
