package events

import com.adobe.mobile.Analytics

/**
 * Sends one analytics event (a click, a media or a login event) to Adobe Analytics as an action
 * named [eventName] with the event's "nordetor.*" values as its context data.
 */
class SendEventTask(
    private val eventName: String,
    private val data: HashMap<String, Any>
) : Runnable {

    override fun run() {
        Analytics.trackAction(eventName, HashMap<String, Any?>(data))
    }
}
