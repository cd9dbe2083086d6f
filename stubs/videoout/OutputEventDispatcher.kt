// Stand-in for the media player's video output event dispatcher (hands counters to its collector).
package videoout

import player.CounterSnapshot

class OutputEventDispatcher(val listener: Listener) {
    fun interface EventCollector {
        fun onCountersUpdated(counters: CounterSnapshot)
    }

    class Owner(val eventCollector: EventCollector)

    class Listener(val outer: Owner)
}
