/*
 * Defines the one-shot signals EditProfileViewModel sends the profile screen: five payload-free
 * objects, plus OpenUrl, whose url defaults to empty.
 */
package com.nordetor.ser.presentation.screens.home.seryo.profile

import app.screen.SERTransition

sealed class EditProfileEvent : SERTransition.Success() {

    object Close : EditProfileEvent()

    object Back : EditProfileEvent()

    object Refresh : EditProfileEvent()

    object RetryLoad : EditProfileEvent()

    object LoggedOut : EditProfileEvent()

    data class OpenUrl(
        val url: String = "",
    ) : EditProfileEvent()

}
