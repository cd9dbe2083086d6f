// Stand-in for Firebase Remote Config's real-time HTTP client (ConfigRealtimeHttpClient, shrunk
// name e_2): the state of the update stream and the helpers its connection task calls.
package com.google.firebase.remoteconfig.internal

import android.util.Log
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

/**
 * The real-time update stream of Remote Config. The stand-in opens no stream of its own: it keeps
 * the state a connection task sets (running, retries left, backoff) and reports stream errors to
 * the log.
 */
class e_2 {

    /** True while a stream connection is open. */
    @JvmField
    var b: Boolean = false

    /** Connection attempts left before the client gives up. */
    @JvmField
    var c: Int = RETRIES

    /** Where the count of failed streams and the end of the backoff are kept. */
    @JvmField
    var o: d_2? = d_2()

    /** Listens on an open stream: reads what the server sends until it closes the stream. */
    fun j(connection: HttpURLConnection): Stream = Stream(connection)

    /** Counts one more failed stream, failed at [failedAt]. */
    fun k(failedAt: Date) {
        val metadata = o ?: return
        metadata.d(metadata.failedStreams + 1, failedAt)
    }

    /** Takes one retry, when any is left; the stand-in has no server to reconnect to. */
    @Synchronized
    fun h() {
        if (c > 0) c--
    }

    /** Hands a stream error on; the stand-in has no update listener, so it is logged. */
    fun g(error: Exception) {
        Log.w(TAG, "Real-time config stream error", error)
    }

    /** The open stream of one connection. */
    class Stream(private val connection: HttpURLConnection) {
        /** Reads the stream to its end. */
        fun c() {
            connection.inputStream.use { input -> input.readBytes() }
        }
    }

    companion object {
        private const val TAG = "FirebaseRemoteConfig"
        private const val RETRIES = 8

        /** Closes the connection's stream and the connection; nothing happens for null. */
        @JvmStatic
        fun b(connection: HttpURLConnection?) {
            if (connection == null) return
            connection.disconnect()
            try {
                connection.inputStream.close()
            } catch (ignored: java.io.IOException) {
            }
        }

        /** Whether a stream that ended with this HTTP status may be tried again. */
        @JvmStatic
        fun d(statusCode: Int): Boolean =
            statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 ||
                statusCode == 504

        /** The text of a 403 answer's error stream, or a plain message when it can't be read. */
        @JvmStatic
        fun f(errorStream: InputStream?): String {
            val text = try {
                errorStream?.bufferedReader()?.use { it.readText() }
            } catch (e: java.io.IOException) {
                null
            }
            return if (text.isNullOrBlank()) {
                "Unable to connect to the server, access is forbidden. HTTP status code: 403"
            } else {
                "Unable to connect to the server, access is forbidden. HTTP status code: 403. $text"
            }
        }
    }
}
