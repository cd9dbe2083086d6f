// Stand-in for the tracking SDK's callback: reaches the registry whose entries it (de)activates.
package tracking

class TrackerCallback(val source: Source) {
    class Entry {
        var active = false
            private set

        fun setActive(active: Boolean) {
            this.active = active
        }
    }

    class Registry {
        val entries = HashMap<String, Entry>()
    }

    class Tracker(val registry: Registry)

    class Source(val outer: Tracker)
}
