/*
 * Defines the closed set of one-off events the login view model publishes through eventLiveData,
 * each a SERTransition.Success subtype. Most are stateless singletons. Loading carries whether the
 * loader shows, and NotRegisteredData carries the social profile fields for the sign-up that
 * follows.
 */
package com.nordetor.ser.presentation.screens.login

import app.screen.SERTransition

sealed class LoginEvent : SERTransition.Success() {

    object Idle : LoginEvent()
    object Dismissed : LoginEvent()
    data class Loading(val toShow: Boolean) : LoginEvent()
    object Success : LoginEvent()
    /** A social login is done and "remember me" stored; the station choice follows. */
    object LoginCompleted : LoginEvent()
    object ErrorPasswordInvalid : LoginEvent()
    object ErrorNotRegistered : LoginEvent()
    class NotRegisteredData(
        val birthday: String, val email: String, val userId: String,
        val idSocial: String, val token: String, val product: String, val origin: String
    ) : LoginEvent()

    object Unknown : LoginEvent()
    object ShowError : LoginEvent()

    object ActivationPending : LoginEvent()

    object ActivateWithoutPassword : LoginEvent()


}
