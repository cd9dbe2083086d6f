// Stand-in for the media player's renderer event dispatcher (hands renderer events to its collector).
package playback

class RendererEventDispatcher(val listener: Listener) {
    fun interface EventCollector {
        fun onRenderEvent(event: RenderEvent)
    }

    class Owner(val eventCollector: EventCollector)

    class Listener(val outer: Owner)
}
