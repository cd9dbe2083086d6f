/*
 * One-off events from the view model to the activity; Deleted carries a numeric code defaulting to
 * DEFAULT_VALUE, OpenProductsNordetor a URL.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity

import app.screen.SERTransition

sealed class AccountDeletedTransition : SERTransition.Success() {
    object ShowContent : AccountDeletedTransition()
    object ShowErrorMessage : AccountDeletedTransition()
    data class OpenProductsNordetor(val url: String = "") : AccountDeletedTransition()
    data class Deleted(
        val codigo: Double = AccountDeletedActivity.DEFAULT_VALUE.toDouble()
    ) : AccountDeletedTransition()
}
