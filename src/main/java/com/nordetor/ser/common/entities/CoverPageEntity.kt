/*
 * Describes a radio station's cover page and its sections, filled from JSON by Gson and passed
 * between Android components as a Parcel. writeToParcel writes five strings, then the section
 * count, then each section's own fields. The Parcel constructor reads them back in that same order
 * and hands each section to SectionEntity.CREATOR.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class CoverPageEntity(
    @SerializedName("id") val idCoverPage: String,
    @SerializedName("radioStationId") val radioStationId: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("section") var sections: List<SectionEntity>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // Size-prefixed list of sections, each written without a null marker
        parcel.readInt().let { count ->
            ArrayList<SectionEntity>(count).apply {
                repeat(count) { add(SectionEntity.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idCoverPage)
        parcel.writeString(radioStationId)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(description)
        // The count must come before the sections. With two sections, 2 is written here and the
        // reader repeats its section read exactly twice.
        parcel.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CoverPageEntity> {
        override fun createFromParcel(parcel: Parcel) = CoverPageEntity(parcel)
        override fun newArray(size: Int): Array<CoverPageEntity?> = arrayOfNulls(size)
    }
}
