/*
 * Declares a sealed alarm-dialog state type that derives from SERState and has no body.
 */
package com.nordetor.ser.presentation.components.dialog.alarmdialog

import com.nordetor.ser.presentation.SERState

sealed class AlarmDialogState : SERState()
