// Stand-in for the SDK's listener host: a registry of listeners its owner adds to.
package host

class Host {
    /** The registered listeners. */
    class Registry {
        val listeners = mutableListOf<ListenerImpl>()

        fun register(listener: ListenerImpl) {
            listeners.add(listener)
        }
    }

    val registry = Registry()

    inner class ListenerImpl

    /** Something whose [getOwner] is the host it registers with. */
    fun interface Listener {
        fun getOwner(): Host
    }
}
