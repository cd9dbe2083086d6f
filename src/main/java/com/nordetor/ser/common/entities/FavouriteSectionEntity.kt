package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import android.os.Parcel
import android.os.Parcelable

data class FavouriteSectionEntity(
    @JsonFieldName("id") val id: String,
    @JsonFieldName("normalizedId") val normalizedId: String,
    @JsonFieldName("priority") val priority: String,
    @JsonFieldName("name") val programName: String,
    @JsonFieldName("radioStationId") val radioStationId: String,
    @JsonFieldName("normalizedName") val normalizedName: String,
    @JsonFieldName("programId") val programId: String,
    @JsonFieldName("presenter") val programPresenter: String,
    @JsonFieldName("imageUrl") val programImage: String,
    @JsonFieldName("podcastImage") val podcastImage: String = "",
) : Parcelable {
    /**
     * All ten fields are Strings, so if the read order in the Parcel constructor stops matching
     * this write order, values are silently swapped rather than failing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(normalizedId)
        parcel.writeString(priority)
        parcel.writeString(programName)
        parcel.writeString(radioStationId)
        parcel.writeString(normalizedName)
        parcel.writeString(programId)
        parcel.writeString(programPresenter)
        parcel.writeString(programImage)
        parcel.writeString(podcastImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every readString() is non-null asserted, so a null written for any field throws here. The ""
     * default for podcastImage never applies on this path, because the value is always read from
     * the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    companion object CREATOR : Parcelable.Creator<FavouriteSectionEntity> {
        override fun createFromParcel(parcel: Parcel): FavouriteSectionEntity {
            return FavouriteSectionEntity(parcel)
        }

        override fun newArray(size: Int): Array<FavouriteSectionEntity?> {
            return arrayOfNulls(size)
        }
    }


}
