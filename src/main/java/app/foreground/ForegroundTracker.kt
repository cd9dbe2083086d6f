/*
 * Keeps one shared tracker that records when the app comes back to the foreground. The companion
 * builds that instance once, wiring a new ForegroundDetector as dateSource and setting clock.
 * onForegroundChanged acts only on a background-to-foreground change, stamps lastTriggerDate, and,
 * when notifyEnabled is true, hands each session in DownloadProgress.instance a copy of that date.
 */
package app.foreground

import java.util.Collections
import java.util.Date
import kotlin.jvm.internal.n_2
import session.TrackedSession

class ForegroundTracker : ForegroundDetector.Listener {
    companion object {
        @JvmField
        val instance: ForegroundTracker

        init {
            var detector: ForegroundDetector = ForegroundDetector()
            var tracker: ForegroundTracker = ForegroundTracker()
            tracker.clock = n_2(14)
            tracker.dateSource = detector
            instance = tracker
        }
    }

    @JvmField
    var lastTriggerDate: Date? = null

    lateinit var clock: n_2

    @JvmField
    var foreground = false

    lateinit var dateSource: ForegroundDetector

    @JvmField
    var notifyEnabled = false

    override fun onForegroundChanged(foreground: Boolean) {
        // Only a false-to-true change counts; repeated true calls do nothing but store the flag.
        if (this.foreground.not() && foreground) {
            var currentDate: Date = Date()
            // A date not after the previous stamp, such as the same millisecond, skips both the
            // update and the notifications.
            if (lastTriggerDate == null || currentDate.after(lastTriggerDate)) {
                lastTriggerDate = currentDate
                if (notifyEnabled) {
                    var listeners: MutableCollection<TrackedSession> =
                        Collections.unmodifiableCollection(DownloadProgress.instance.sessions)
                    for (listener: TrackedSession in listeners) {
                        listener.statePublisher.publishDate(
                            if (lastTriggerDate == null) null else lastTriggerDate!!.clone() as Date
                        )
                    }
                }
            }
        }
        // Stored on every call, so a later background call re-arms the next foreground trigger.
        this.foreground = foreground
    }
}
