// Stand-in for Firebase Remote Config's metadata client (ConfigMetadataClient, shrunk name d_2):
// the backoff of the real-time stream.
package com.google.firebase.remoteconfig.internal

import java.util.Date

/** The count of failed real-time streams and when the backoff after them ends, in memory. */
class d_2 {

    var failedStreams: Int = 0
        private set

    var backoffEnd: Date = f
        private set

    /** Stores the count of failed streams and the end of the backoff. */
    @Synchronized
    fun d(failedStreams: Int, backoffEnd: Date) {
        this.failedStreams = failedStreams
        this.backoffEnd = backoffEnd
    }

    companion object {
        /** The backoff end that means "no backoff". */
        @JvmField
        val f = Date(-1L)
    }
}
