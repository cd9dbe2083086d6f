/*
 * Declares the login start state and its one variant, LoginRS. LoginRS carries the social sign-in
 * fields and a register flag, and it writes itself to and reads itself from a Parcel by hand.
 */
package com.nordetor.ser.presentation.screens.login

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

sealed class LoginStartState : SERState() {
    data class LoginRS(
        val birthday: String = "",
        val mail: String = "",
        val snuserid: String = "",
        val idSocial: String = "",
        val token: String = "",
        val product: String = "",
        val origin: String = "",
        val registerEnable: Boolean = false
    ) : LoginStartState() {
        /**
         * Zero means the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the read order in createFromParcel exactly, or fields are
         * read into the wrong properties. The boolean is stored as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(birthday)
            parcel.writeString(mail)
            parcel.writeString(snuserid)
            parcel.writeString(idSocial)
            parcel.writeString(token)
            parcel.writeString(product)
            parcel.writeString(origin)
            parcel.writeInt(if (registerEnable) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<LoginRS> {
            override fun createFromParcel(parcel: Parcel): LoginRS {
                // The !! reads depend on writeToParcel writing non-null strings. That holds
                // because every String field is declared non-null with an empty default.
                return LoginRS(
                    birthday = parcel.readString()!!,
                    mail = parcel.readString()!!,
                    snuserid = parcel.readString()!!,
                    idSocial = parcel.readString()!!,
                    token = parcel.readString()!!,
                    product = parcel.readString()!!,
                    origin = parcel.readString()!!,
                    registerEnable = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LoginRS?> {
                return arrayOfNulls(size)
            }
        }
    }
}
