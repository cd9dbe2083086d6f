package com.google.firebase.perf.metrics

/**
 * Stand-in for Firebase Performance Monitoring's Trace: records when it was started and stopped
 * (System.nanoTime) and sends nothing. Stopping a trace that is not running does nothing.
 */
class Trace internal constructor(val name: String) {

    var startNanos: Long = 0L
        private set
    var stopNanos: Long = 0L
        private set

    fun start() {
        if (startNanos == 0L) startNanos = System.nanoTime()
    }

    fun stop() {
        if (startNanos != 0L && stopNanos == 0L) stopNanos = System.nanoTime()
    }
}
