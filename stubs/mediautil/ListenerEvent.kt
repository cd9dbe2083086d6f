// Stand-in for media3's ListenerSet.Event (an event handed to each listener of a set).
package mediautil

/** An event to hand to one listener. */
fun interface ListenerEvent {
    fun accept(listener: Any?)
}
