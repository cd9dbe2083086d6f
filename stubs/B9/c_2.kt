package B9

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Stands for the analytics library's repeating timer (shrunk `B9.c_2`): while started it calls
 * its listener every [intervalMs] on the main thread with the time since the previous tick.
 * `a()` starts it, `b()` stops it.
 */
class c_2(private val listener: a_2, var intervalMs: Long) {
    fun interface a_2 {
        fun a(timeIntervalMs: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var lastTick = 0L

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val now = SystemClock.elapsedRealtime()
            val elapsed = now - lastTick
            lastTick = now
            listener.a(elapsed)
            if (running) handler.postDelayed(this, intervalMs)
        }
    }

    fun a() {
        if (running) return
        running = true
        lastTick = SystemClock.elapsedRealtime()
        handler.postDelayed(tick, intervalMs)
    }

    fun b() {
        running = false
        handler.removeCallbacks(tick)
    }
}
