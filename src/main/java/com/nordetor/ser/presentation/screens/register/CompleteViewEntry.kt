/*
 * Defines a parcelable sealed type whose single CompleteData case carries the registration details
 * (birthday, email, social ids and token, product, origin) as one value.
 */
package com.nordetor.ser.presentation.screens.register

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class CompleteViewEntry : Parcelable {

    @Parcelize
    data class CompleteData(
            val birthday: String,
            val email : String,
            val userId : String,
            val idSocial : String,
            val tokenSocial : String,
            val product: String,
            val origin: String) : CompleteViewEntry()
}
