/*
 * Lists the register screen's view states as successful transitions. Most of them are singleton
 * signals, while Configure, Loading and RegisterData carry data for the screen.
 */
package com.nordetor.ser.presentation.screens.register

import app.screen.SERTransition
import com.nordetor.ser.presentation.entities.PreferencesPrivacy

sealed class RegisterViewState: SERTransition.Success() {
     object Idle: RegisterViewState()

    /**
     * One Configure equals another when both lists match element by element.
     */
    class Configure(
        val listConsents: List<PreferencesPrivacy>,
        val listOpposite: List<PreferencesPrivacy>
    ): RegisterViewState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configure) return false

            if (listConsents != other.listConsents) return false
            if (listOpposite != other.listOpposite) return false

            return true
        }

        override fun hashCode(): Int {
            var result = listConsents.hashCode()
            result = 31 * result + listOpposite.hashCode()
            return result
        }

        override fun toString(): String {
            return "Configure(listConsents=$listConsents, listOpposite=$listOpposite)"
        }
    }
     object Success: RegisterViewState()
     object Error: RegisterViewState()
     object Retry: RegisterViewState()
    /**
     * Empty2 is a class, so each instance is distinct and equals only itself.
     */
    class Empty2: RegisterViewState()
     /**
      * As a data class, Loading(true) equals any other Loading(true) and differs from
      * Loading(false).
      */
     data class Loading(val toShow: Boolean): RegisterViewState()
     object Completed: RegisterViewState()
     /**
      * RegisterData keeps identity equality, so two instances holding the same strings are not
      * equal.
      */
     class RegisterData(
         val birthday: String,
         val email: String,
         val userId: String,
         val idSocial: String,
         val token: String,
         val product: String,
         val origin: String
     ): RegisterViewState()
    object Cancelled: RegisterViewState()
    /** The account is ready and the app opens at home. */
    object NavigateHome: RegisterViewState()

}
