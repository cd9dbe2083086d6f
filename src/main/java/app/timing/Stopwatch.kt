/*
 * Measures elapsed time with System.nanoTime from a single start() call and reports it either in a
 * requested unit or as text in the largest unit that fits. There is no stop or reset, so once
 * started it keeps running; before start, both elapsed and toString report zero.
 */
package app.timing

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.DAYS
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MICROSECONDS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.NANOSECONDS
import java.util.concurrent.TimeUnit.SECONDS

/** Times events. */
class Stopwatch {
    var startTime = 0L
    var running = false
    /** Returns the time elapsed. */
    fun elapsed(desiredUnit: TimeUnit): Long {
        // TimeUnit.convert truncates, so 1,500,000 ns requested in MILLISECONDS gives 1.
        val elapsedNanos = if (running) System.nanoTime() - startTime else 0L
        return desiredUnit.convert(elapsedNanos, TimeUnit.NANOSECONDS)
    }

    /** Starts the stopwatch. */
    fun start() {
        // A second start throws IllegalStateException, so startTime is never overwritten while
        // running.
        check(!running) { "This stopwatch is already running." }
        running = true
        startTime = System.nanoTime()
    }

    override fun toString(): String {
        val startTime = if (running) System.nanoTime() - startTime else 0L
        val unit = chooseUnit(startTime)
        // For 1,500,000 ns chooseUnit picks MILLISECONDS, so the value is 1,500,000 / 1,000,000 =
        // 1.5, which %.4g prints as "1.500 ms".
        val value = startTime.toDouble() / NANOSECONDS.convert(1, unit)
        return "%.4g %s".format(Locale.ROOT, value, unit.symbol())
    }

    private fun TimeUnit.symbol(): String = when (this) {
        TimeUnit.NANOSECONDS -> "ns"
        TimeUnit.MICROSECONDS -> "μs"
        TimeUnit.MILLISECONDS -> "ms"
        TimeUnit.SECONDS -> "s"
        TimeUnit.MINUTES -> "min"
        TimeUnit.HOURS -> "h"
        TimeUnit.DAYS -> "d"
        else -> throw AssertionError()
    }

    /**
     * Returns the largest unit in which the span is at least one whole unit; 0 ns falls through
     * every check to NANOSECONDS.
     */
    private fun chooseUnit(nanos: Long): TimeUnit {
        if (DAYS.convert(nanos, NANOSECONDS) > 0) {
            return DAYS
        }
        if (HOURS.convert(nanos, NANOSECONDS) > 0) {
            return HOURS
        }
        if (MINUTES.convert(nanos, NANOSECONDS) > 0) {
            return MINUTES
        }
        if (SECONDS.convert(nanos, NANOSECONDS) > 0) {
            return SECONDS
        }
        if (MILLISECONDS.convert(nanos, NANOSECONDS) > 0) {
            return MILLISECONDS
        }
        return if (MICROSECONDS.convert(nanos, NANOSECONDS) > 0) {
            MICROSECONDS
        } else NANOSECONDS

    }
}
