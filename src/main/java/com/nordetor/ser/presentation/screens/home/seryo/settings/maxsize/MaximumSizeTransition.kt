/*
 * Carries the chosen model from the view model to the dialog on close.
 */
package com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize

import app.screen.SERTransition

sealed class MaximumSizeTransition : SERTransition.Success() {
    data class Close(val model: MaximumSizeModel) : MaximumSizeTransition()
}
