/*
 * Holds a radio station's id, name and normalized name, filled by Gson from the JSON keys of the
 * same names, and carries them through an Android Parcel as three strings.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class RadioStation(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("normalizedName")
    val normalizedName: String = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioStation> = object : Parcelable.Creator<RadioStation> {
            // Reads the strings in the order writeToParcel writes them, so changing either order
            // silently swaps fields.
            override fun createFromParcel(source: Parcel): RadioStation = RadioStation(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
            )
            override fun newArray(size: Int) = arrayOfNulls<RadioStation>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(normalizedName)
    }
}
