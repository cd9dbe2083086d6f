// Stand-in for the player analytics SDK's adapter for an Android MediaPlayer.
package adapters

import android.media.MediaPlayer
import analytics.ValnoraPlugin
import app.valnora.ParamUtils

/**
 * Player analytics adapter for an android MediaPlayer (the video screen's native player). It does
 * not replace the player's own listeners: a playhead monitor polls the player and infers start,
 * join, pause, resume, buffering and seeks from its playing state and playhead movement.
 */
class MediaPlayerAdapter(player: MediaPlayer?) : C9.d_2<MediaPlayer>(player) {

    /** The plugin this adapter reports to. */
    var plugin: ValnoraPlugin?
        get() = e
        set(value) {
            e = value
        }

    /** Polls the player while the listeners are registered. */
    var playheadMonitor: B9.c_2? = null

    /** Called on every tick of the monitor, after this adapter's own handling. */
    var eventListener: B9.c_2.a_2? = null

    /** When false, pause and resume are not inferred from the player's playing state. */
    var monitoringEnabled: Boolean = true

    private var lastPlayhead = 0.0

    override fun x() {
        playheadMonitor?.b()
        lastPlayhead = 0.0
        playheadMonitor = B9.c_2({ onTick(it) }, TICK_MS).also { it.a() }
    }

    override fun z() {
        playheadMonitor?.b()
        playheadMonitor = null
    }

    /** Detaches the player: the monitor stops and the running view is closed. */
    fun release() {
        z()
        fireStop()
        a = null
    }

    private fun isPlaying(): Boolean = try {
        a?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    private fun onTick(interval: Long) {
        val playing = isPlaying()
        if (playing && !c.isStarted) fireStart()
        if (monitoringEnabled && c.isStarted) {
            if (playing && c.isPaused) fireResume()
            else if (!playing && c.isJoined && !c.isPaused) firePause()
        }
        val playhead = s() ?: 0.0
        // Seconds to milliseconds, to compare with the tick interval: under half an interval of
        // movement is a stall, over two intervals a seek.
        val moved = Math.abs(playhead - lastPlayhead) * 1000
        if (playing) {
            if (!c.isJoined && playhead > 0.0 && moved > 0.0) fireJoin()
            if (moved < 0.5 * interval) {
                if (lastPlayhead > 0.0 && !c.isPaused && !c.isSeeking) fireBufferBegin()
            } else if (moved > 2.0 * interval) {
                if (lastPlayhead > 0.0) fireSeekBegin()
            } else if (c.isSeeking) {
                fireSeekEnd()
            } else if (c.isBuffering) {
                fireBufferEnd()
            }
        }
        lastPlayhead = playhead
        eventListener?.a(interval)
    }

    override fun q(): Double? = try {
        a?.duration?.takeIf { it > 0 }?.div(1000.0)
    } catch (e: IllegalStateException) {
        null
    }

    override fun s(): Double? = try {
        a?.currentPosition?.div(1000.0)
    } catch (e: IllegalStateException) {
        null
    }

    override fun r(): String = "MediaPlayer"

    override fun v(): String = ValnoraPlugin.PLUGIN_VERSION + "-MediaPlayer"

    private companion object {
        const val TICK_MS = 800L
    }
}
