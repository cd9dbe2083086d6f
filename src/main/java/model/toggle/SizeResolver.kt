package model.toggle

import android.content.Context
import app.di.fileClient
import okhttp3.Request

/**
 * Finds how many bytes a download will take by asking the server for the file's length (a HEAD
 * request); -1 when the server does not say or cannot be reached.
 */
class SizeResolver(val context: Context) {

    fun resolveSize(url: String): Long = estimateSize(url)

    companion object {
        fun estimateSize(url: String): Long {
            return try {
                fileClient.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
                    if (response.isSuccessful) response.header("Content-Length")?.toLongOrNull() ?: -1L else -1L
                }
            } catch (e: Exception) {
                -1L
            }
        }
    }
}
