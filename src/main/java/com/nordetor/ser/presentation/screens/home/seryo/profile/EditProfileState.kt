/*
 * Holds the profile screen's one parcelable state: the nickname, email and birthday strings the
 * view model reads once when it is built.
 */
package com.nordetor.ser.presentation.screens.home.seryo.profile

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class EditProfileState : SERState() {

    @Parcelize
    data class InitialState(
        val nickname: String,
        val email: String,
        val birthday: String,
    ) : EditProfileState()

}
