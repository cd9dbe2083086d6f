// Stand-in for the Valnora (Youbora) plugin's Timer: ticks its listeners every interval on a handler.
package valnora

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Calls [callbacks] every [interval] ms with the time since the previous tick, while [running].
 * [tickTask] is the task posted for the next tick.
 */
class TickTimer(val interval: Long, val tickTask: Runnable = Runnable {}) {

    fun interface Listener {
        fun onTick(diffTime: Long)
    }

    /** Measures the time between ticks. */
    class Clock {
        private var startMs = SystemClock.elapsedRealtime()

        /** Milliseconds since the last restart; [stop] is kept for the SDK's signature. */
        fun elapsed(stop: Boolean): Long = SystemClock.elapsedRealtime() - startMs

        fun restart() {
            startMs = SystemClock.elapsedRealtime()
        }
    }

    val clock = Clock()
    val callbacks = mutableListOf<Listener>()
    val handler = Handler(Looper.getMainLooper())
    var running = false
}
