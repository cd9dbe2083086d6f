package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

/**
 * Stand-in for Firebase Performance Monitoring: hands out traces that only time themselves.
 */
class FirebasePerformance private constructor() {

    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val shared by lazy { FirebasePerformance() }

        @JvmStatic
        fun getInstance(): FirebasePerformance = shared
    }
}
