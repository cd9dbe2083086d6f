package alarm

import app.screen.SERTransition

/**
 * The one-shot events of the sleep timer dialog ("apagado automatico").
 */
sealed class AlarmDialogEvent : SERTransition.Success() {
    /** The timer was set or cancelled: the dialog closes and its parent refreshes the alarm card. */
    object AlarmSavedEvent : AlarmDialogEvent()
}
