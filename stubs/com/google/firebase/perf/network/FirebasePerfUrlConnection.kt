package com.google.firebase.perf.network

/**
 * Stand-in for Firebase Performance Monitoring's URL connection wrapper: hands the connection back
 * as it is, unmeasured.
 */
object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
