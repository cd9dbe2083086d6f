// Stand-in for the events SDK's batcher: pending events, dropped when flushed.
package eventsync

import eventtriggers.FlushTrigger

class EventBatcher {
    val pending = mutableListOf<Any>()

    fun flush(events: List<Any>, trigger: FlushTrigger) {
        pending.removeAll(events)
    }
}
