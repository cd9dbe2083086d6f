/*
 * Declares a sealed dialog state type that derives from SERState and has no body.
 */
package com.nordetor.ser.presentation.components.dialog

import com.nordetor.ser.presentation.SERState

sealed class GeneralDialogState : SERState()
