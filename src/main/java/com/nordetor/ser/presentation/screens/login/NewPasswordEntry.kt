package com.nordetor.ser.presentation.screens.login

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.base.presentation.BaseEntry

/**
 * Parceled as three strings in the order email, code, key. createFromParcel rebuilds them by position, so
 * write order and constructor order must agree.
 */
data class NewPasswordEntry(
    val email : String,
    val code : String,
    val key : String,
    ) : BaseEntry() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(code)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewPasswordEntry> {
        override fun createFromParcel(parcel: Parcel): NewPasswordEntry {
            return NewPasswordEntry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewPasswordEntry?> {
            return arrayOfNulls(size)
        }
    }

}
