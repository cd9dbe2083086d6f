package com.google.firebase.perf.metrics

/**
 * Stand-in for Firebase Performance Monitoring's Trace: records nothing and sends nothing.
 */
class Trace internal constructor(val name: String) {

    fun start() {}

    fun stop() {}
}
