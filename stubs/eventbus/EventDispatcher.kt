// Stand-in for the SDK event bus's dispatcher: hands each event to its subscribers.
package eventbus

class EventDispatcher {
    private val subscribers = mutableListOf<(Event) -> Unit>()

    fun subscribe(subscriber: (Event) -> Unit) {
        subscribers.add(subscriber)
    }

    fun dispatch(event: Event) = subscribers.forEach { it(event) }
}
