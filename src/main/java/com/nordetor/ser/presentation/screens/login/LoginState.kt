/*
 * Defines the login screen's states as a sealed hierarchy under SERState: Register and Login carry
 * the same eight sign-in fields, and Validation carries the form's flags. Each variant implements
 * Parcelable by hand, pairing writeToParcel with a CREATOR whose createFromParcel must read fields
 * back in exactly the order they were written. Register and Login also hand-write equals, hashCode
 * and toString over all eight fields.
 */
package com.nordetor.ser.presentation.screens.login

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState

/**
 * Being sealed, a when over a LoginState can cover Register, Login and Validation exhaustively
 * without an else branch.
 */
sealed class LoginState : SERState() {

    /**
     * Every field has a default, so Register() gives empty strings with loginOK true; all fields
     * are val, so equality and hash stay fixed once built.
     */
    class Register(
        val birthday: String = "",
        val snuserid : String = "",
        val idSocial : String = "",
        val product : String = "",
        val loginOK : Boolean = true,
        val origin : String = "",
        val mail : String = "",
        val token : String = "",
    ) : LoginState(), Parcelable {

        /**
         * Writes loginOK first and then the seven strings, an order unlike the constructor's,
         * where loginOK is fifth; createFromParcel must mirror it. The fields are non-null, so no
         * null string is ever written.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (loginOK) 1 else 0)
            parcel.writeString(birthday)
            parcel.writeString(snuserid)
            parcel.writeString(idSocial)
            parcel.writeString(product)
            parcel.writeString(origin)
            parcel.writeString(mail)
            parcel.writeString(token)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all eight fields after a type check, so a Register never equals a Login even
         * when every field matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Register) return false
            if (loginOK != other.loginOK) return false
            if (birthday != other.birthday) return false
            if (snuserid != other.snuserid) return false
            if (idSocial != other.idSocial) return false
            if (product != other.product) return false
            if (origin != other.origin) return false
            if (mail != other.mail) return false
            if (token != other.token) return false
            return true
        }

        /**
         * Folds the fields in with multiplier 31 in the same order as equals, so equal objects
         * hash alike. With the defaults every empty string hashes to 0 and true hashes to 1231, so
         * the result is 1231 multiplied by 31 seven times, wrapping in Int arithmetic.
         */
        override fun hashCode(): Int {
            var result = loginOK.hashCode()
            result = 31 * result + birthday.hashCode()
            result = 31 * result + snuserid.hashCode()
            result = 31 * result + idSocial.hashCode()
            result = 31 * result + product.hashCode()
            result = 31 * result + origin.hashCode()
            result = 31 * result + mail.hashCode()
            result = 31 * result + token.hashCode()
            return result
        }

        override fun toString(): String {
            return "Register(loginOK=$loginOK, birthday=$birthday, snuserid=$snuserid, idSocial=$idSocial, " +
                "product=$product, origin=$origin, mail=$mail, token=$token)"
        }

        companion object CREATOR : Parcelable.Creator<Register> {
            override fun createFromParcel(parcel: Parcel): Register {
                // loginOK is written first, ahead of the strings
                val loginOK = parcel.readInt() != 0
                // The !! holds for parcels made by writeToParcel; a null string at this position
                // would throw NullPointerException.
                val birthday = parcel.readString()!!
                val snuserid = parcel.readString()!!
                val idSocial = parcel.readString()!!
                val product = parcel.readString()!!
                val origin = parcel.readString()!!
                val mail = parcel.readString()!!
                val token = parcel.readString()!!
                // Passed positionally in constructor order, so loginOK goes fifth although it was
                // read first.
                return Register(birthday, snuserid, idSocial, product, loginOK, origin, mail, token)
            }

            /**
             * Returns an array of the requested size filled with null, as the Parcelable.Creator
             * contract asks.
             */
            override fun newArray(size: Int): Array<Register?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same fields and parcel layout as Register, but every field except loginOK is var, so a Login
     * can be filled in after creation. Changing a field changes equals and hashCode, so an
     * instance must not be changed while held in a hash-based collection.
     */
    class Login(
        var birthday: String = "",
        var snuserid : String = "",
        var idSocial : String = "",
        var product : String = "",
        val loginOK : Boolean = true,
        var origin : String = "",
        var mail : String = "",
        var token : String = "",
        ) : LoginState(), Parcelable {

        /**
         * Mirrors Register's layout; any change to this order must also be made in
         * createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (loginOK) 1 else 0)
            parcel.writeString(birthday)
            parcel.writeString(snuserid)
            parcel.writeString(idSocial)
            parcel.writeString(product)
            parcel.writeString(origin)
            parcel.writeString(mail)
            parcel.writeString(token)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Login) return false
            if (loginOK != other.loginOK) return false
            if (birthday != other.birthday) return false
            if (snuserid != other.snuserid) return false
            if (idSocial != other.idSocial) return false
            if (product != other.product) return false
            if (origin != other.origin) return false
            if (mail != other.mail) return false
            if (token != other.token) return false
            return true
        }

        override fun hashCode(): Int {
            var result = loginOK.hashCode()
            result = 31 * result + birthday.hashCode()
            result = 31 * result + snuserid.hashCode()
            result = 31 * result + idSocial.hashCode()
            result = 31 * result + product.hashCode()
            result = 31 * result + origin.hashCode()
            result = 31 * result + mail.hashCode()
            result = 31 * result + token.hashCode()
            return result
        }

        override fun toString(): String {
            return "Login(loginOK=$loginOK, birthday=$birthday, snuserid=$snuserid, idSocial=$idSocial, " +
                "product=$product, origin=$origin, mail=$mail, token=$token)"
        }

        companion object CREATOR : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login {
                // loginOK is written first, ahead of the strings
                val loginOK = parcel.readInt() != 0
                val birthday = parcel.readString()!!
                val snuserid = parcel.readString()!!
                val idSocial = parcel.readString()!!
                val product = parcel.readString()!!
                val origin = parcel.readString()!!
                val mail = parcel.readString()!!
                val token = parcel.readString()!!
                return Login(birthday, snuserid, idSocial, product, loginOK, origin, mail, token)
            }

            override fun newArray(size: Int): Array<Login?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * As a data class it gets equals, hashCode, copy and toString from its seven flags, and only
     * Parcelable is hand-written. Since mailCorrect and fieldsCorrect are var, a caller can build
     * an instance and then mark a field as wrong.
     */
    data class Validation(
        var passVisible: Boolean = false,
        val passEmpty: Boolean = true,
        val mailEmpty : Boolean = true,
        val clicked : Boolean = false,
        var mailCorrect : Boolean = true,
        var fieldsCorrect : Boolean = true,
        val buttonLoginEnable : Boolean = false) : LoginState(), Parcelable {

        /**
         * Writes each flag as 1 or 0 in constructor order, which lets createFromParcel pass its
         * reads straight into the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (passVisible) 1 else 0)
            parcel.writeInt(if (passEmpty) 1 else 0)
            parcel.writeInt(if (mailEmpty) 1 else 0)
            parcel.writeInt(if (clicked) 1 else 0)
            parcel.writeInt(if (mailCorrect) 1 else 0)
            parcel.writeInt(if (fieldsCorrect) 1 else 0)
            parcel.writeInt(if (buttonLoginEnable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Validation> {
            override fun createFromParcel(parcel: Parcel): Validation {
                // Arguments are evaluated left to right, so the seven reads fill passVisible
                // through buttonLoginEnable in the order written; any nonzero int reads as true.
                return Validation(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Validation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
