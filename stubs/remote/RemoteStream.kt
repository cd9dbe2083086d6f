// Stand-in for Firestore's remote stream (AbstractStream): its state, backoff and health check.
package remote

import util.AsyncQueue

/**
 * A stream to the backend. The stand-in opens no connection; it keeps the state, the backoff
 * and the pending health check that its callbacks update.
 */
class RemoteStream(val queue: AsyncQueue) {

    /** Hears the stream's events; [outer] is the stream it belongs to. */
    class StreamObserver(val outer: RemoteStream)

    /** Retry delay, reset once the stream opens; the stand-in never retries. */
    class Backoff {
        fun reset() {}
    }

    var state: StreamState = StreamState.Initial
    val backoff = Backoff()
    var healthCheck: AsyncQueue.DelayedTask? = null

    companion object {
        const val HEALTH_CHECK_TIMEOUT_MS = 10_000L
    }
}
