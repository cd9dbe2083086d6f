/*
 * Identifies a podcast by its id, organization id and social web string, mapped from JSON by Gson
 * and carried between Android components as a Parcelable.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class OmniStudioPodcastEntity(
    @SerializedName("id")
    val podcastId: String = "",
    @SerializedName("organizationId")
    val organizationId: String = "",
    @SerializedName("socialWeb")
    val socialWeb: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(podcastId)
            writeString(organizationId)
            writeString(socialWeb)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OmniStudioPodcastEntity> {
        override fun createFromParcel(parcel: Parcel): OmniStudioPodcastEntity {
            // Reads run in the same order as writeToParcel. The non-null asserts hold because
            // every property is a non-null String, so a null is never written.
            return OmniStudioPodcastEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OmniStudioPodcastEntity?> {
            return arrayOfNulls(size)
        }
    }
}
