/*
 * Declares a sealed countdown-dialog state type that derives from SERState and has no body.
 */
package com.nordetor.ser.presentation.components.dialog.countdownDialog

import com.nordetor.ser.presentation.SERState

sealed class CountdownDialogState : SERState()
