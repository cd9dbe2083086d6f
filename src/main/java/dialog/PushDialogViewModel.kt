/*
 * Supplies the analytics side of the general dialog. isEnabled returns false. On creation it
 * reuses the last screen name as the current one, and it forwards notification button events to
 * the analytics manager.
 */
package dialog

import analytics2.AnalyticsManager
import app.screen.SERViewModel
import com.nordetor.ser.presentation.components.dialog.GeneralDialogState

class PushDialogViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<GeneralDialogState, GeneralDialogTransition>(analyticsManager) {

    override fun isEnabled() = false


    /**
     * Reusing lastScreenName makes events from the dialog count under the screen underneath it.
     */
    init {
        analyticsManager.screenName = analyticsManager.lastScreenName
    }

    /**
     * Passes its arguments straight to trackButtonClick without changing them.
     */
    fun sendNotificationEvent(name: String,dataButton: String,newStatus:Boolean) {
        analyticsManager.trackButtonClick(
            name,
            dataButton,
            newStatus
        )
    }
}
