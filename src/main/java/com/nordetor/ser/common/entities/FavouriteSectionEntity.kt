/*
 * Holds a favourite program section, filled from JSON by Gson and passed between Android
 * components as a Parcel of ten strings.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class FavouriteSectionEntity(
    @SerializedName("id") val id: String,
    @SerializedName("normalizedId") val normalizedId: String,
    @SerializedName("priority") val priority: String,
    @SerializedName("name") val programName: String,
    @SerializedName("radioStationId") val radioStationId: String,
    @SerializedName("normalizedName") val normalizedName: String,
    @SerializedName("programId") val programId: String,
    @SerializedName("presenter") val programPresenter: String,
    @SerializedName("imageUrl") val programImage: String,
    @SerializedName("podcastImage") val podcastImage: String = "",
) : Parcelable {
    /**
     * The write order defines the parcel layout. The Parcel constructor reads the same ten strings
     * by position, so any field added, removed or reordered here must change there at the same
     * position.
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
     * Each readString()!! throws NullPointerException if it reads a null string. The non-null
     * property types keep writeToParcel from ever writing null.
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

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
     * looks up when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FavouriteSectionEntity> {
        override fun createFromParcel(parcel: Parcel): FavouriteSectionEntity {
            return FavouriteSectionEntity(parcel)
        }

        override fun newArray(size: Int): Array<FavouriteSectionEntity?> {
            return arrayOfNulls(size)
        }
    }


}
