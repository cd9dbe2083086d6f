/*
 * Holds the screen's only state, the nickname and email whose first letter the activity shows.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class AccountDeletedState : SERState() {

    @Parcelize
    data class InitialState(
        val nickname: String,
        val email: String,
    ) : AccountDeletedState()
}
