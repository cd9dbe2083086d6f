package com.nordetor.ser.presentation.screens.login

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.base.presentation.BaseEntry

/**
 * Parceled as three strings in the order e, c, k. createFromParcel rebuilds them by position, so
 * write order and constructor order must agree.
 */
data class NewPasswordEntry(
    val e : String,
    val c : String,
    val k : String,
    ) : BaseEntry() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(e)
        parcel.writeString(c)
        parcel.writeString(k)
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
