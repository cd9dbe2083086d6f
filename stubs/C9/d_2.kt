package C9

import analytics.ValnoraPlugin
import android.os.SystemClock

/**
 * Stands for the analytics library's player adapter base (shrunk `C9.d_2`): it holds the player
 * ([a]), the view flags ([c]) and the plugin ([e]) it reports to, and turns the player's events
 * into the plugin's requests. The getters (q duration, s playhead, D title, u program, C live,
 * t resource, r player name, v version) are read by the plugin; x/z register and unregister the
 * player listeners. m starts the view, g joins it, o stops it.
 */
open class d_2<P>(player: P?) {
    var a: P? = player
    val c: I9.a_2 = I9.a_2()
    var e: ValnoraPlugin? = null

    /** True for an ads adapter: its events go out as ad events. */
    open val isAdAdapter: Boolean get() = false

    private var startedAt = 0L
    private var pausedAt = 0L
    private var bufferAt = 0L
    private var seekAt = 0L

    val flags: I9.a_2 get() = c

    open fun C(): Boolean? = null
    open fun D(): String? = null
    open fun u(): String? = null
    open fun v(): String = "6.7.6-generic"
    open fun q(): Double? = null
    open fun r(): String? = null
    open fun s(): Double? = null
    open fun t(): String? = null
    open fun x() {}
    open fun z() {}

    fun registerListeners() = x()
    fun unregisterListeners() = z()

    /** Moves the listeners from the current player to [player]. */
    fun updatePlayer(player: P?) {
        z()
        a = player
        x()
    }

    private fun send(event: String, params: Map<String, String>?) {
        val name = if (isAdAdapter) "/ad" + event.replaceFirstChar { it.uppercase() } else "/$event"
        e?.sendEvent(this, name, params ?: emptyMap())
    }

    private fun since(time: Long) = (SystemClock.elapsedRealtime() - time).toString()

    /** Start of the view: the player was asked to play. */
    open fun m(params: HashMap<String, String>?) {
        if (c.isStarted) return
        c.isInited = true
        c.isStarted = true
        startedAt = SystemClock.elapsedRealtime()
        send("start", params)
    }

    /** Join: the first frames are heard. */
    open fun g(params: HashMap<String, String>?) {
        if (!c.isStarted || c.isJoined) return
        c.isJoined = true
        val p = HashMap(params ?: emptyMap())
        p["joinDuration"] = since(startedAt)
        send("joinTime", p)
    }

    /** End of the view. */
    open fun o(params: HashMap<String, String>?) {
        if (!c.isStarted) return
        val p = HashMap(params ?: emptyMap())
        if (c.isPaused) p["pauseDuration"] = since(pausedAt)
        c.reset()
        send("stop", p)
    }

    fun fireStart(params: HashMap<String, String> = HashMap()) = m(params)
    fun fireJoin(params: HashMap<String, String> = HashMap()) = g(params)
    fun fireStop(params: HashMap<String, String> = HashMap()) = o(params)

    fun firePause(params: HashMap<String, String> = HashMap()) {
        if (!c.isJoined || c.isPaused) return
        c.isPaused = true
        pausedAt = SystemClock.elapsedRealtime()
        send("pause", params)
    }

    fun fireResume(params: Map<String, String> = HashMap()) {
        if (!c.isJoined || !c.isPaused) return
        c.isPaused = false
        send("resume", params + ("pauseDuration" to since(pausedAt)))
    }

    fun fireBufferBegin() {
        if (!c.isJoined || c.isBuffering || c.isSeeking) return
        c.isBuffering = true
        bufferAt = SystemClock.elapsedRealtime()
    }

    fun fireBufferEnd() {
        if (!c.isJoined || !c.isBuffering) return
        c.isBuffering = false
        send("bufferUnderrun", mapOf("bufferDuration" to since(bufferAt)))
    }

    fun fireSeekBegin() {
        if (!c.isJoined || c.isSeeking) return
        // A running buffer becomes the seek, so its time counts in the seek.
        seekAt = if (c.isBuffering) bufferAt else SystemClock.elapsedRealtime()
        c.isBuffering = false
        c.isSeeking = true
    }

    fun fireSeekEnd() {
        if (!c.isJoined || !c.isSeeking) return
        c.isSeeking = false
        send("seek", mapOf("seekDuration" to since(seekAt)))
    }

    /** An error of the player, with the errorCode/errorMsg/errorMetadata parameters. */
    fun e(params: HashMap<String, String>) = send("error", params)

    companion object {
        /** Seek begin (the mask of the library's default arguments is not used). */
        @JvmStatic
        fun A(adapter: d_2<*>, mask: Int) = adapter.fireSeekBegin()

        /** Seek end. */
        @JvmStatic
        fun B(adapter: d_2<*>) = adapter.fireSeekEnd()
    }
}
