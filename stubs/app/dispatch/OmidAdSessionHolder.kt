// Stand-in for the ad SDK's Open Measurement session holder (its ad events, once the session started).
package app.dispatch

/** [events] is null until a measurement session was created. */
class OmidAdSessionHolder(var events: AdEvents? = null) {
    /** The session's ad events; the stand-in counts the impressions reported. */
    class AdEvents {
        var impressions = 0
            private set

        fun impressionOccurred() {
            impressions++
        }
    }
}
