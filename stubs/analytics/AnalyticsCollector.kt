// Stand-in for the media player's analytics collector (media3 DefaultAnalyticsCollector).
package analytics

/** Hands player events to its listeners. */
class AnalyticsCollector {
    /** When an event happened. */
    class EventTime

    class Listeners {
        private val listeners = mutableListOf<(EventTime, Int, Any) -> Unit>()
        var released = false
            private set

        fun add(listener: (EventTime, Int, Any) -> Unit) {
            if (!released) listeners.add(listener)
        }

        fun send(eventTime: EventTime, eventId: Int, event: Any) {
            listeners.forEach { it(eventTime, eventId, event) }
        }

        fun release() {
            listeners.clear()
            released = true
        }
    }

    val listeners = Listeners()

    fun createEventTime() = EventTime()

    fun sendEvent(eventTime: EventTime, eventId: Int, event: Any) = listeners.send(eventTime, eventId, event)
}
