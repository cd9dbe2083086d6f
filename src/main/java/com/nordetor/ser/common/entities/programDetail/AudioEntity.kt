/*
 * Describes one audio item that Gson fills from JSON. Most serialized names match the properties,
 * but publicationDateStart maps to audioPublicationDate, tagSectionDescription maps to
 * sectionName, and sectionId has no annotation. The entity moves between Android components by
 * writing its fifteen fields to a Parcel in a fixed order, and the creator reads them back in that
 * same order.
 */
package com.nordetor.ser.common.entities.programDetail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.nordetor.serdata.entities.audio.AudioUrlEntity

@Keep
data class AudioEntity (
    val sectionId: String = "",
    @SerializedName("audioId")
    val audioId: String = "",
    @SerializedName("publicationDateStart")
    val audioPublicationDate: String = "",
    @SerializedName("audioName")
    val audioName: String = "",
    @SerializedName("audioLength")
    val audioLength: String? = "",
    @SerializedName("audioImage")
    val audioImage: String = "",
    @SerializedName("audioUrl")
    val audioUrl: AudioUrlEntity,
    @SerializedName("audioSize")
    val audioSize: String,
    @SerializedName("stationId")
    val stationId: String,
    @SerializedName("tagRadioStationName")
    val tagRadioStationName: String = "",
    @SerializedName("tagProgramName")
    val tagProgramName: String = "",
    @SerializedName("tagSectionName")
    val tagSectionName: String = "",
    @SerializedName("interestId")
    val interestId: String = "",
    @SerializedName("tagSectionDescription")
    val sectionName: String = "",
    @SerializedName("programId")
    val programId: String? = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionId)
        dest.writeString(audioId)
        dest.writeString(audioPublicationDate)
        dest.writeString(audioName)
        dest.writeString(audioLength)
        dest.writeString(audioImage)
        // Nested with writeParcelable, which records its class so readParcelable can rebuild it
        // with this class's loader in createFromParcel.
        dest.writeParcelable(audioUrl, flags)
        dest.writeString(audioSize)
        dest.writeString(stationId)
        dest.writeString(tagRadioStationName)
        dest.writeString(tagProgramName)
        dest.writeString(tagSectionName)
        dest.writeString(interestId)
        dest.writeString(sectionName)
        // Nullable like audioLength. Every write here must keep the same index as its read in
        // createFromParcel.
        dest.writeString(programId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioEntity> {
        override fun createFromParcel(parcel: Parcel): AudioEntity {
            // This is a positional constructor call, so the fifteen reads map one-to-one onto the
            // fields in write order. Each !! throws NullPointerException if a non-null field reads
            // back null.
            return AudioEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable<AudioUrlEntity>(AudioEntity::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AudioEntity?> {
            return arrayOfNulls(size)
        }
    }
}
