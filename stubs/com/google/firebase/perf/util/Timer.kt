// Stand-in for Firebase Performance's Timer: a start time in microseconds and the time since it.
package com.google.firebase.perf.util

/** [a] is the wall-clock start in microseconds; [b] the microseconds from this timer to [end]. */
class Timer {
    @JvmField
    val a: Long = System.currentTimeMillis() * 1000

    private val startNanos = System.nanoTime()

    fun b(end: Timer?): Long = ((end?.startNanos ?: System.nanoTime()) - startNanos) / 1000
}
