// Stand-in for the ad SDK's ad request (a request waiting to be sent on the main thread).
package adrequest

object AdRequest {
    /** A request and what sending it does; the stand-in's requests answer with no ad. */
    class AdRequestHolder(private val send: () -> Unit = {}) {
        var dispatched = false
            private set

        fun dispatch() {
            dispatched = true
            send()
        }
    }
}
