/*
 * Holds a section's id, name and normalized name, filled by Gson from the matching JSON keys, and
 * carries them through an Android Parcel as three strings, each of which may be null.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Section(
    @SerializedName("id")
    val id: String? = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("normalizedName")
    val normalizedName: String? = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = object : Parcelable.Creator<Section> {
            // readString gives back null where a null was written, and the constructor accepts it,
            // so a null field survives the round trip.
            override fun createFromParcel(source: Parcel): Section = Section(
                source.readString(),
                source.readString(),
                source.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<Section>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(normalizedName)
        }
    }
}
