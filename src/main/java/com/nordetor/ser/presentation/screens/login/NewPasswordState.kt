/*
 * Defines the new-password screen's states as a sealed hierarchy under SERState. Validation holds
 * the two password fields' visibility, emptiness and match flags plus the typed password, and
 * NewPassword holds whether the update succeeded. Both are data classes with a hand-written
 * Parcelable whose read order matches both write order and constructor order.
 */
package com.nordetor.ser.presentation.screens.login

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

sealed class NewPasswordState : SERState() {

    /**
     * Parcels the six flags as ints and then password as a string, all in constructor order; a new
     * field must go at the same position in writeToParcel and createFromParcel.
     */
    data class Validation(
        var passVisible: Boolean = false,
        var passRepeatVisible : Boolean = false,
        var passwordEmpty : Boolean = true,
        var passwordRepetEmpty : Boolean = true,
        var enableButton : Boolean = false,
        var passwordEquals : Boolean = false,
        val password : String = ""
        ) : NewPasswordState(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (passVisible) 1 else 0)
            parcel.writeInt(if (passRepeatVisible) 1 else 0)
            parcel.writeInt(if (passwordEmpty) 1 else 0)
            parcel.writeInt(if (passwordRepetEmpty) 1 else 0)
            parcel.writeInt(if (enableButton) 1 else 0)
            parcel.writeInt(if (passwordEquals) 1 else 0)
            parcel.writeString(password)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Validation> {
            override fun createFromParcel(parcel: Parcel): Validation {
                // The six int reads fill the flags left to right and readString fills password;
                // the !! holds because password is non-null when written.
                return Validation(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Validation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Defaults to updateOk true and parcels as a single int, 1 for true, read back as true for any
     * nonzero value.
     */
    data class NewPassword(
        val updateOk : Boolean = true,
    ) : NewPasswordState(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (updateOk) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NewPassword> {
            override fun createFromParcel(parcel: Parcel): NewPassword {
                return NewPassword(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<NewPassword?> {
                return arrayOfNulls(size)
            }
        }

    }
}
