// Stand-in for media3's MediaSourceEventListener and its event dispatcher's target.
package mediasource

/** Told about the loads of a media source. */
interface SourceEventListener {
    fun onLoadEvent(windowIndex: Int, periodId: Any?, loadInfo: LoadInfo?)

    /** The window and period that a dispatcher's events are about. */
    class EventTarget(@JvmField val windowIndex: Int, @JvmField val periodId: Any?)
}
