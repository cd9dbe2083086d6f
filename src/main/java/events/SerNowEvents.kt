package events

import androidx.lifecycle.MutableLiveData

/**
 * Events addressed to the "now" tab from outside it; the tab observes them while it is shown.
 */
object SerNowEvents {
    val event = MutableLiveData<Any>()
}
