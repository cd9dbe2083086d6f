// Stand-in for the analytics SDK's session tracker that the car connection handler ends when the car disconnects: keeps which sessions are open, sends nothing.
package tracking

object SessionTracker {
    private val open = mutableSetOf<String>()

    /** Ends the session called [name]; ending one that is not open does nothing. */
    @JvmStatic
    fun end(name: String) {
        synchronized(open) { open.remove(name) }
    }
}
