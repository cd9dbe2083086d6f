// Stand-in for the events SDK's batcher: pending events, flushed in batches.
package eventsync

import eventtriggers.FlushTrigger

class EventBatcher {
    val pending = mutableListOf<Any>()
    val flushed = mutableListOf<Pair<List<Any>, FlushTrigger>>()

    fun flush(events: List<Any>, trigger: FlushTrigger) {
        pending.removeAll(events)
        flushed.add(events to trigger)
    }
}
