// Stand-in for the player analytics SDK's plugin (Valnora, Youbora): asks FastData, then sends its adapters' events through app/analytics/pipeline.
package analytics

import android.content.ContentValues
import android.content.Context
import app.analytics.pipeline.FastDataResponseParser
import app.analytics.pipeline.FastdataFailureCallback
import app.analytics.pipeline.RequestInterceptor
import app.analytics.pipeline.SessionParamsInterceptor
import app.analytics.request.TrackingRequest
import app.valnora.ParamUtils
import app.valnora.ValnoraLog
import events.db.EventDatabaseHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The player analytics plugin (Valnora): it asks the FastData service (options.host) for the
 * collector and a view code, then sends the events of its content adapter and ads adapter
 * (start, join, pause, resume, buffer, seek, stop, error) to the collector with the item's
 * options and the player's playhead, duration and title, and a ping while the view runs.
 * Events raised before FastData answers wait in order and go out once it has. Events the
 * collector does not take are kept in the offline event store (one row for this view) and go out
 * as /offlineEvents once the collector answers again.
 */
class ValnoraPlugin(@JvmField val options: ValnoraOptions, val context: Context) {

    var adapter: C9.d_2<*>? = null
    var adsAdapter: C9.a_2<*>? = null

    /** True while a session is open on the collector. */
    var isActive: Boolean = false

    /** FastData's session values (its parser fills them), added to every request; enabled until FastData answers. */
    val sessionParams = SessionParamsInterceptor().also { it.session = this }
    private val pending = ArrayList<Pair<String, Map<String, String>>>()
    private val ping = B9.c_2({ sendPing(it) }, 5_000L)
    private val offlineEvents by lazy { EventDatabaseHelper(context, "valnora_offline_events.db", null, 1) }
    private val offlineId = System.currentTimeMillis()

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
            hashMapOf<String, Any?>("system" to (options.accountCode ?: options.account), "pluginVersion" to PLUGIN_VERSION, "outputformat" to "jsonp")
        )
        request.responseListeners.add(FastDataResponseParser(sessionParams))
        request.failureListeners.add(FastdataFailureCallback())
        sessionParams.listeners.add(RequestInterceptor.Listener { onFastData() })
        request.send()
    }

    /** The open session, as the request interceptors read it; null while none is open. */
    fun getSessionInfo(): SessionInfo? = if (isActive) SessionInfo(SessionStatus(true)) else null

    class SessionInfo(@JvmField val status: SessionStatus)

    class SessionStatus(@JvmField val active: Boolean)

    /** FastData has answered: the ping follows its ping time and the waiting events go out. */
    private fun onFastData() {
        ping.intervalMs = (sessionParams.defaults.pingTime ?: 5) * 1000L
        val queued = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        queued.forEach { send(it.first, it.second) }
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
        sendEvent(content, "/ping", mapOf("diffTime" to diffTime.toString()))
    }

    private fun send(service: String, params: Map<String, String>) {
        synchronized(pending) {
            if (sessionParams.enabled) {
                pending.add(service to params)
                return
            }
        }
        ValnoraLog.verbose(service)
        val request = TrackingRequest(sessionParams.defaults.hostUrl, service, HashMap<String, Any?>(params))
        request.params["timemark"] = System.currentTimeMillis().toString()
        sessionParams.intercept(request)
        request.failureListeners.add(TrackingRequest.FailureCallback { keepOffline(service, request.params) })
        request.responseListeners.add(TrackingRequest.ResponseListener { _, _, _ -> sendOffline() })
        request.send()
    }

    /** Adds the event to this view's row; its view code becomes the placeholder filled when the row is sent. */
    private fun keepOffline(service: String, params: Map<String, Any?>) {
        val event = JSONObject(ParamUtils.mapToJson(params + mapOf("code" to "[VIEW_CODE]", "request" to service)))
        val db = offlineEvents.writableDatabase
        val where = arrayOf(offlineId.toString())
        val kept = db.query("Event", arrayOf("json_events"), "offline_id = ?", where, null, null, null)
            .use { if (it.moveToFirst()) JSONArray(it.getString(0)) else null }
        val values = ContentValues().apply {
            put("json_events", (kept ?: JSONArray()).put(event).toString())
            put("date_update", System.currentTimeMillis())
        }
        if (kept != null) db.update("Event", values, "offline_id = ?", where)
        else db.insert("Event", null, values.apply { put("offline_id", offlineId) })
    }

    /** The collector answers: each kept view goes out as /offlineEvents and leaves the store once taken. */
    private fun sendOffline() {
        val db = offlineEvents.writableDatabase
        val kept = db.query("Event", arrayOf("uid", "json_events"), null, null, null, null, "uid")
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.toList() }
        kept.forEach { (uid, json) ->
            val request = TrackingRequest(sessionParams.defaults.hostUrl, "/offlineEvents")
            request.body = json
            sessionParams.intercept(request)
            request.responseListeners.add(TrackingRequest.ResponseListener { _, _, _ -> db.delete("Event", "uid = ?", arrayOf(uid.toString())) })
            request.run()
        }
    }

    companion object {
        const val PLUGIN_VERSION = "6.7.67"
    }
}
