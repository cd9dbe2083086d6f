package analytics

import android.content.Context
import app.valnora.ValnoraLog
import org.json.JSONObject
import tracking.TrackingRequest

/**
 * The player analytics plugin (Valnora): it asks the FastData service (options.host) for the
 * collector and a view code, then sends the events of its content adapter and ads adapter
 * (start, join, pause, resume, buffer, seek, stop, error) to the collector with the item's
 * options and the player's playhead, duration and title, and a ping while the view runs.
 * Events raised before FastData answers wait in order and go out once it has.
 */
class ValnoraPlugin(val options: ValnoraOptions, val context: Context) {

    var adapter: C9.d_2<*>? = null
    var adsAdapter: C9.a_2<*>? = null

    /** True while a session is open on the collector. */
    var isActive: Boolean = false

    private var collectorHost: String? = null
    private var viewCode: String? = null
    private var pingSeconds = 5
    private val pending = ArrayList<Pair<String, Map<String, String>>>()
    private val ping = B9.c_2({ sendPing(it) }, 5_000L)

    init {
        requestFastData()
    }

    fun attachAdapter(adapter: C9.d_2<*>) {
        this.adapter?.let { if (it !== adapter) it.z() }
        adapter.e = this
        this.adapter = adapter
    }

    fun attachAdsAdapter(adapter: C9.a_2<*>) {
        adapter.e = this
        adsAdapter = adapter
    }

    /** Closes the session on the collector. */
    fun stopSession(params: Map<String, String>) {
        ping.b()
        send("/infinity/session/stop", params)
    }

    private fun requestFastData() {
        val request = TrackingRequest(
            options.host, "/data",
            mapOf("system" to (options.accountCode ?: options.account), "pluginVersion" to PLUGIN_VERSION, "outputformat" to "jsonp")
        )
        request.responseListeners.add(TrackingRequest.ResponseListener { _, response, _ -> onFastData(response) })
        request.send()
    }

    /** The FastData answer is a JSONP call: `q.h` the collector host, `q.c` the view code root, `q.pt` the ping time. */
    private fun onFastData(response: String?) {
        try {
            val body = response ?: return
            val json = JSONObject(body.substring(body.indexOf('(') + 1, body.lastIndexOf(')')))
            val q = json.getJSONObject("q")
            val host = q.optString("h")
            if (host.isEmpty()) {
                ValnoraLog.Logger.warn("FastData response is wrong.")
                return
            }
            collectorHost = (if (options.httpSecure) "https://" else "http://") + host
            viewCode = q.optString("c") + "_" + System.currentTimeMillis()
            pingSeconds = q.optString("pt").toIntOrNull() ?: pingSeconds
            ping.intervalMs = pingSeconds * 1000L
            ValnoraLog.Logger.debug("FastData '$host' is ready.")
            val queued = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
            queued.forEach { send(it.first, it.second) }
        } catch (e: Exception) {
            ValnoraLog.Logger.warn("FastData response is wrong.")
            ValnoraLog.logException(e)
        }
    }

    /** Sends [service] for [source] with the view's parameters added to [params]. */
    fun sendEvent(source: C9.d_2<*>, service: String, params: Map<String, String>) {
        val all = LinkedHashMap<String, String>()
        all.putAll(itemParams())
        if (source.isAdAdapter) {
            source.s()?.let { all["adPlayhead"] = it.toString() }
            source.q()?.let { all["adDuration"] = it.toString() }
            source.D()?.let { all["adTitle"] = it }
            source.t()?.let { all["adResource"] = it }
        } else {
            source.s()?.let { all["playhead"] = it.toString() }
            source.q()?.let { all["mediaDuration"] = it.toString() }
            source.D()?.let { all["title"] = it }
            source.u()?.let { all["program"] = it }
            source.C()?.let { all["live"] = it.toString() }
            (options.resource ?: source.t())?.let { all["mediaResource"] = it }
            source.r()?.let { all["playerName"] = it }
        }
        all["pluginVersion"] = source.v()
        all.putAll(params)
        when (service) {
            "/start" -> { isActive = true; ping.a() }
            "/stop" -> ping.b()
        }
        send(service, all)
    }

    private fun itemParams(): Map<String, String> = listOfNotNull(
        "accountCode" to (options.accountCode ?: options.account),
        options.playerName?.let { "player" to it },
        options.stationName?.let { "contentStation" to it },
        options.radioStationName?.let { "radioStation" to it },
        options.programName?.let { "contentProgram" to it },
        options.sectionName?.let { "contentSection" to it },
        options.deviceType?.takeIf { it.isNotEmpty() }?.let { "deviceType" to it },
        options.contentType?.let { "contentType" to it },
        options.contentChannel?.let { "contentChannel" to it },
        options.cdn?.let { "cdn" to it },
        options.userId?.let { "username" to it },
        options.appName?.let { "appName" to it },
        options.appVersion?.let { "appReleaseVersion" to it },
        options.isLive?.let { "live" to it.toString() },
    ).toMap()

    private fun sendPing(diffTime: Long) {
        val content = adapter ?: return
        if (!content.c.isStarted) return
        sendEvent(content, "/ping", mapOf("diffTime" to diffTime.toString(), "pingTime" to pingSeconds.toString()))
    }

    private fun send(service: String, params: Map<String, String>) {
        val host = collectorHost
        val code = viewCode
        if (host == null || code == null) {
            synchronized(pending) { pending.add(service to params) }
            return
        }
        ValnoraLog.verbose(service)
        TrackingRequest(host, service, params + ("code" to code) + ("timemark" to System.currentTimeMillis().toString())).send()
    }

    companion object {
        const val PLUGIN_VERSION = "6.7.67"
    }
}
