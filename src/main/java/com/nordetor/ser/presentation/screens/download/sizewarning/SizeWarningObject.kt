package com.nordetor.ser.presentation.screens.download.sizewarning

import app.screen.SERTransition

/**
 * What the size-warning dialog's view model asks of it: only to close.
 */
sealed class SizeWarningObject : SERTransition.Success() {
    object Dismiss : SizeWarningObject()
}
