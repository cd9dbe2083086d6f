// Stand-in for the performance SDK's event transport (its two rate limiters, foreground or not).
package perftransport

/** Whether the app is in the foreground, and the limiters that hear it. */
class EventTransport(val limiter: Limiters, val foreground: Boolean) {
    class Limiter {
        var foreground: Boolean = false
            private set

        fun setForeground(foreground: Boolean) {
            this.foreground = foreground
        }
    }

    class Limiters(val primaryLimiter: Limiter = Limiter(), val secondaryLimiter: Limiter = Limiter())
}
