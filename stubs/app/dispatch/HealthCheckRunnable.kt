// Stand-in for Firestore's stream health-check task (run when an open stream's timer fires).
package app.dispatch

import remote.RemoteStream
import remote.StreamState

/** Kind 13: the health check of an open stream ran; the stream counts as healthy. */
class HealthCheckRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val stream = target as RemoteStream
        stream.healthCheck = null
        if (stream.state == StreamState.Open) stream.state = StreamState.Healthy
    }
}
