package com.nordetor.ser.presentation.components.dialog.lowdelaydialog

/**
 * What the user does on the low-delay dialog: turn the delay on or off, step it down or up by one
 * second, or leave the dialog with the chosen delay.
 */
sealed class LowDelayAction {
    data class Switch(val isChecked: Boolean) : LowDelayAction()
    object SkipDelayMinus : LowDelayAction()
    object SkipDelayPlus : LowDelayAction()
    object NavigationAction : LowDelayAction()
}
