/*
 * Holds registration states as SERState subclasses that Android can write into a Parcel and
 * rebuild. Register carries a result flag, an optional error and three strings, LoginRS carries
 * social login fields, and Validation carries the form's flags, texts and two privacy lists. Each
 * class pairs a Parcel constructor with writeToParcel, and the two must read and write the same
 * fields in the same order and types. Each class also has a CREATOR that the platform calls to
 * rebuild instances. equals and hashCode cover every field, so states with the same content
 * compare equal.
 */
package com.nordetor.ser.presentation.screens.register

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.serdata.entities.ErrorEntity

sealed class RegisterState: SERState() {

    /**
     * The defaults build registerOk true, no error and three empty strings.
     */
    class Register(
        var registerOk: Boolean = true,
        val error: ErrorEntity? = null,
        var product: String = "",
        var origin: String = "",
        var birthday: String = ""
    ): RegisterState(), Parcelable {

        /**
         * Fields are read in the order writeToParcel writes them: the int flag, the error, then
         * product, origin and birthday. Any nonzero int reads as true, and a null error written by
         * writeParcelable comes back as null. Changing the order on one side alone shifts every
         * later read.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readParcelable<ErrorEntity>(Register::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

        /**
         * p1 is the flags value Android passes in, and it is forwarded so the nested error is
         * written under the same flags.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(if (registerOk) 1 else 0)
            parcel.writeParcelable(error, p1)
            parcel.writeString(product)
            parcel.writeString(origin)
            parcel.writeString(birthday)
        }
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Register) return false

            if (registerOk != other.registerOk) return false
            if (error != other.error) return false
            if (product != other.product) return false
            if (origin != other.origin) return false
            if (birthday != other.birthday) return false

            return true
        }

        /**
         * Fields are combined with the usual 31 multiplier, and a null error adds 0. With
         * registerOk true the result starts at 1231, the Boolean hash of true, and a null error
         * makes it 31 * 1231 + 0 = 38161 before the strings are mixed in.
         */
        override fun hashCode(): Int {
            var result = registerOk.hashCode()
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + product.hashCode()
            result = 31 * result + origin.hashCode()
            result = 31 * result + birthday.hashCode()
            return result
        }

        override fun toString(): String {
            return "Register(registerOK=$registerOk, error=$error, product=$product, origin=$origin, birthday=$birthday)"
        }

        companion object {
            @field:JvmField
            val CREATOR = object: Parcelable.Creator<Register> {
                override fun createFromParcel(source: Parcel): Register = Register(source)
                override fun newArray(size: Int): Array<Register?> = arrayOfNulls(size)
            }
        }
    }

    class LoginRS(
        var birthday: String = "",
        var mail: String = "",
        var snUserId: String = "",
        var idSocial: String = "",
        var token: String = "",
        val registerEnable: Boolean = false
    ): RegisterState(), Parcelable {

        /**
         * This reads five strings and then the registerEnable int, mirroring writeToParcel. The !!
         * holds while writeToParcel only writes these non-null String properties.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(birthday)
            parcel.writeString(mail)
            parcel.writeString(snUserId)
            parcel.writeString(idSocial)
            parcel.writeString(token)
            parcel.writeInt(if (registerEnable) 1 else 0)
        }
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoginRS) return false

            if (birthday != other.birthday) return false
            if (mail != other.mail) return false
            if (snUserId != other.snUserId) return false
            if (idSocial != other.idSocial) return false
            if (token != other.token) return false
            if (registerEnable != other.registerEnable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = birthday.hashCode()
            result = 31 * result + mail.hashCode()
            result = 31 * result + snUserId.hashCode()
            result = 31 * result + idSocial.hashCode()
            result = 31 * result + token.hashCode()
            result = 31 * result + registerEnable.hashCode()
            return result
        }

        override fun toString(): String {
            return "LoginRS(birthday=$birthday, mail=$mail, snuserid=$snUserId, idSocial=$idSocial, token=$token, registerEnable=$registerEnable)"
        }

        /**
         * This is the same static CREATOR field as Register's, built on the Parcel constructor
         * above.
         */
        companion object {
            @field:JvmField
            val CREATOR = object: Parcelable.Creator<LoginRS> {
                override fun createFromParcel(source: Parcel): LoginRS = LoginRS(source)
                override fun newArray(size: Int): Array<LoginRS?> = arrayOfNulls(size)
            }

        }
    }

    /**
     * The defaults describe an empty form: empty flags true, both password visibilities off, the
     * button disabled, the birthday marked correct, the box unchecked and both lists empty.
     */
    class Validation(
        val nameEmpty: Boolean = true,
        var mailEmpty: Boolean = true,
        var passVisible: Boolean = false,
        var passRepeatVisible: Boolean = false,
        var passwordEmpty: Boolean = true,
        var passwordRepeatEmpty: Boolean = true,
        var enableButton: Boolean = false,
        var birthday: String = "",
        var birthdayCorrect: Boolean = true,
        var passwordEquals: Boolean = false,
        var cbChecked: Boolean = false,
        var mail: String = "",
        var password: String = "",
        var consentList: List<PreferencesPrivacy> = listOf(),
        var oppositeList: List<PreferencesPrivacy> = listOf()

    ): RegisterState(), Parcelable {

        /**
         * This reads seven booleans, the birthday, three more booleans, mail and password, and
         * then both lists, in the same order writeToParcel writes them. Each list is rebuilt as a
         * new mutable list.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            mutableListOf<PreferencesPrivacy>().apply {
                // The count written before the items decides how many items are read. A count of 2
                // reads two PreferencesPrivacy records, and a count of 0 leaves the list empty.
                // The consent list must be read in full before the opposite list's count.
                repeat(parcel.readInt()){
                    add(PreferencesPrivacy.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<PreferencesPrivacy>().apply {
                repeat(parcel.readInt()){
                    add(PreferencesPrivacy.CREATOR.createFromParcel(parcel))
                }
            })

        override fun describeContents(): Int = 0
        /**
         * Any change here must be mirrored field by field in the Parcel constructor, or every
         * later value is read into the wrong field.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(if (nameEmpty) 1 else 0)
            parcel.writeInt(if (mailEmpty) 1 else 0)
            parcel.writeInt(if (passVisible) 1 else 0)
            parcel.writeInt(if (passRepeatVisible) 1 else 0)
            parcel.writeInt(if (passwordEmpty) 1 else 0)
            parcel.writeInt(if (passwordRepeatEmpty) 1 else 0)
            parcel.writeInt(if (enableButton) 1 else 0)
            parcel.writeString(birthday)
            parcel.writeInt(if (birthdayCorrect) 1 else 0)
            parcel.writeInt(if (passwordEquals) 1 else 0)
            parcel.writeInt(if (cbChecked) 1 else 0)
            parcel.writeString(mail)
            parcel.writeString(password)
            // each list is written as its size followed by its items
            parcel.writeInt(consentList.size)
            // Items are written with their own writeToParcel and read back through
            // PreferencesPrivacy.CREATOR, so the two must stay in step.
            consentList.forEach { item ->
                item.writeToParcel(parcel, p1)
            }
            parcel.writeInt(oppositeList.size)
            oppositeList.forEach { item ->
                item.writeToParcel(parcel, p1)
            }
        }

        /**
         * A companion object named CREATOR becomes a static CREATOR field holding this instance,
         * so Android finds it just as it finds the JvmField creators above.
         */
        companion object CREATOR : Parcelable.Creator<Validation> {
            override fun createFromParcel(parcel: Parcel): Validation {
                return Validation(parcel)
            }

            override fun newArray(size: Int): Array<Validation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The lists are compared with List equality, so the same items in the same order are equal
         * even in different list instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Validation) return false

            if (nameEmpty != other.nameEmpty) return false
            if (mailEmpty != other.mailEmpty) return false
            if (passVisible != other.passVisible) return false
            if (passRepeatVisible != other.passRepeatVisible) return false
            if (passwordEmpty != other.passwordEmpty) return false
            if (passwordRepeatEmpty != other.passwordRepeatEmpty) return false
            if (enableButton != other.enableButton) return false
            if (birthday != other.birthday) return false
            if (birthdayCorrect != other.birthdayCorrect) return false
            if (passwordEquals != other.passwordEquals) return false
            if (cbChecked != other.cbChecked) return false
            if (mail != other.mail) return false
            if (password != other.password) return false
            if (consentList != other.consentList) return false
            if (oppositeList != other.oppositeList) return false

            return true
        }

        override fun hashCode(): Int {
            var result = nameEmpty.hashCode()
            result = 31 * result + mailEmpty.hashCode()
            result = 31 * result + passVisible.hashCode()
            result = 31 * result + passRepeatVisible.hashCode()
            result = 31 * result + passwordEmpty.hashCode()
            result = 31 * result + passwordRepeatEmpty.hashCode()
            result = 31 * result + enableButton.hashCode()
            result = 31 * result + birthday.hashCode()
            result = 31 * result + birthdayCorrect.hashCode()
            result = 31 * result + passwordEquals.hashCode()
            result = 31 * result + cbChecked.hashCode()
            result = 31 * result + mail.hashCode()
            result = 31 * result + password.hashCode()
            result = 31 * result + consentList.hashCode()
            result = 31 * result + oppositeList.hashCode()
            return result
        }

        override fun toString(): String {
            return "Validation(nameEmpty=$nameEmpty, mailEmpty=$mailEmpty, passVisible=$passVisible, passRepeatVisible=$passRepeatVisible, " +
                    "passwordEmpty=$passwordEmpty, passwordRepetEmpty=$passwordRepeatEmpty, enableButton=$enableButton, birthday=$birthday, " +
                    "birthdayCorrect=$birthdayCorrect, passwordEquals=$passwordEquals, cbChecked=$cbChecked, mail=$mail, " +
                    "password=$password, listOp=$consentList, listConst=$oppositeList)"
        }
    }
}
