// Stand-in for the player analytics SDK's request: one GET (or POST with a body) to its collector, filled by the app/analytics/pipeline interceptors.
package app.analytics.request

import app.valnora.ParamUtils
import app.valnora.ValnoraLog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * One request of the player analytics to its collector: [host] + [path] with [params] as
 * the query (the request interceptors fill in the session's values first), and [body], when it
 * has one, posted. It runs on the analytics request thread and hands the answer to its listeners.
 * Under the stand-in setup (`ser.api.redirect`), `https://HOST/PATH` goes to `REDIRECT/HOST/PATH`.
 */
class TrackingRequest(
    val host: String,
    @JvmField val path: String,
    @JvmField var params: HashMap<String, Any?> = HashMap(),
) {
    @JvmField var sessionId: String? = null
    @JvmField var body: String? = null

    /** The answer of a request: the body as text and, when it is a JSON object, as a map. */
    fun interface ResponseListener {
        fun onResponse(connection: HttpURLConnection, response: String?, parsed: Map<*, *>?)
    }

    /** A request that failed to connect or got an error status. */
    fun interface FailureCallback {
        fun onFailure()
    }

    val responseListeners = ArrayList<ResponseListener>()
    val failureListeners = ArrayList<FailureCallback>()

    /** The full address, with the query built from [params] (null values are left out). */
    val url: String
        get() {
            val query = params.entries.filter { it.value != null }.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
            }
            val base = if (host.startsWith("http")) host else "https://$host"
            val address = base.trimEnd('/') + path
            return if (query.isEmpty()) address else "$address?$query"
        }

    /** Sends the request on the analytics request thread. */
    fun send() {
        ParamUtils.handlerLazy.value.post { run() }
    }

    /** Sends the request on the calling thread. */
    fun run() {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(redirected(url)).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            body?.let { text ->
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { it.write(text.toByteArray()) }
            }
            val status = connection.responseCode
            if (status !in 200..299) {
                ValnoraLog.Logger.warn("$path answered $status")
                failureListeners.forEach { it.onFailure() }
                return
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val parsed = try {
                val json = JSONObject(body)
                json.keys().asSequence().associateWith { json.get(it) }
            } catch (e: Exception) {
                null
            }
            ValnoraLog.Logger.debug("$path sent: ${connection.url}")
            responseListeners.forEach { it.onResponse(connection, body, parsed) }
        } catch (e: Exception) {
            ValnoraLog.Logger.warn("$path failed: ${e.message}")
            failureListeners.forEach { it.onFailure() }
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 10_000

        /** `https://HOST/PATH` as `REDIRECT/HOST/PATH` when `ser.api.redirect` is set. */
        fun redirected(url: String): String {
            val redirect = System.getProperty("ser.api.redirect")?.takeIf { it.isNotEmpty() } ?: return url
            return redirect.trimEnd('/') + "/" + url.substringAfter("://")
        }
    }
}
