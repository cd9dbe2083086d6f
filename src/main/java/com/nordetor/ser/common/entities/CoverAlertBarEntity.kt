/*
 * Holds an alert bar's description, title, url, alert type, color and first-flag, and lets Android
 * pass it between components as a Parcel. The secondary constructor reads the values in exactly
 * the order writeToParcel writes them, so the two must change together.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CoverAlertBarEntity(
    var description: String = "",
    var title: String = "",
    var url: String = "",
    var alertType: String = "",
    var isFirst: Boolean = false,
    var color: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(alertType)
        // Stored as 1 or 0, and the constructor treats any nonzero int as true.
        parcel.writeInt(if (isFirst) 1 else 0)
        parcel.writeString(color)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CoverAlertBarEntity> {
        override fun createFromParcel(parcel: Parcel) = CoverAlertBarEntity(parcel)
        override fun newArray(size: Int): Array<CoverAlertBarEntity?> = arrayOfNulls(size)
    }
}
