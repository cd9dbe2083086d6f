// Stand-in for gRPC's managed channel, as Firestore's call provider holds it.
package channels

object Channel {
    /** A channel being connected; reset drops it so the next call opens a new one. */
    class Pending {
        var shutdown = false
            private set

        fun reset() {
            shutdown = true
        }
    }
}
