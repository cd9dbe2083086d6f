package com.nordetor.ser.presentation.screens.register

import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.parcelize.Parcelize

/**
 * States for the complete-data screen: Validation holds the form fields and both preference lists,
 * Register the registration result.
 */
sealed class CompleteDataState : SERState() {
    @Parcelize
    data class Validation (
        var enableButton : Boolean = false,
        var birthday : String = "",
        var birthdayCorrect : Boolean = false,
        var mail : String = "",
        var cbChecked : Boolean = false,
        var snuserid : String = "",
        var idSocial : String = "",
        var token : String = "",
        var listOp : List<PreferencesPrivacy> = emptyList(),
        var listConst : List<PreferencesPrivacy> = emptyList()
    ) : CompleteDataState() {
        /** The consent list (the opt-outs; "robinson3" travels as its own flag). */
        val consents: List<PreferencesPrivacy> get() = listOp
        /** The preference list (the opt-ins; "robinson" and "titular" travel as their own flags). */
        val preferences: List<PreferencesPrivacy> get() = listConst
        val email: String get() = mail
        /** The birthday as typed, day first ("07/03/1990"). */
        val birthDate: String get() = birthday
        val userId: String get() = snuserid
        val tokenSocial: String get() = token
    }

    /**
     * registerOK defaults to true, so a Register built without arguments reads as success with no
     * error.
     */
    @Parcelize
    data class Register(val registerOK: Boolean = true, var product : String = "", var origin : String = "", val error: ErrorEntity? = null) : CompleteDataState() {
        /** The product the registration is sent for (its vendor). */
        val vendor: String get() = product
    }
}
