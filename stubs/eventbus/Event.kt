// Stand-in for the SDK event bus's event (a name and its payload).
package eventbus

class Event(val name: String, val payload: Any? = null)
