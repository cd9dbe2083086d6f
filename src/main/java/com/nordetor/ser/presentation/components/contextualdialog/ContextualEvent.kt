/*
 * Outcomes the view model emits as success transitions. The fragment's onSuccessTransition
 * dismisses on DismissAction and CloseLoginAction, forwards Save, Download and Suscribe to its
 * listener with the item's selected flag, and handles ShowLowDelayLoginDialog. It ignores the
 * other cases.
 */
package com.nordetor.ser.presentation.components.contextualdialog

import app.screen.SERTransition

sealed class ContextualEvent: SERTransition.Success() {
    object DismissAction : ContextualEvent()
    data class ShowLowDelayLoginDialog(val seconds: Int) : ContextualEvent()
    object CloseLoginAction : ContextualEvent()
    data class Download(val item: ContextualItem) : ContextualEvent()
    object RetryAction: ContextualEvent()
    object PlayAction : ContextualEvent()
    object PauseAction : ContextualEvent()
    object CancelAction : ContextualEvent()
    data class LowDelay(val seconds: Int) : ContextualEvent()
    data class Save(val itemContextual: ContextualItem) : ContextualEvent()
    data class Suscribe(val itemContextual: ContextualItem) : ContextualEvent()
    data class ShowAlarmDialog(val itemContextual: ContextualItem) : ContextualEvent()
}
