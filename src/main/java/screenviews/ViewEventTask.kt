package screenviews

import com.adobe.mobile.Analytics

/**
 * Sends one page view to Adobe Analytics: a state named after the page ("nordetor.nombrepantalla")
 * with the event's "nordetor.*" values as its context data.
 */
class ViewEventTask(private val data: HashMap<String, Any>) : Runnable {

    override fun run() {
        val pageName = data["nordetor.nombrepantalla"] as? String ?: ""
        Analytics.trackState(pageName, HashMap<String, Any?>(data))
    }
}
