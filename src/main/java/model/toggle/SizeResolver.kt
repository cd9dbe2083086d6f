package model.toggle

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import app.analytics.request.TrackingRequest

/**
 * Finds how many bytes a download will take by asking the server for the file's length (a HEAD
 * request); -1 when the server does not say or cannot be reached.
 */
class SizeResolver(val context: Context) {

    fun resolveSize(url: String): Long = estimateSize(url)

    companion object {
        fun estimateSize(url: String): Long {
            return try {
                val connection = URL(TrackingRequest.redirected(url)).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "HEAD"
                    connection.connectTimeout = 10_000
                    connection.readTimeout = 10_000
                    if (connection.responseCode in 200..299) connection.contentLengthLong else -1L
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                -1L
            }
        }
    }
}
