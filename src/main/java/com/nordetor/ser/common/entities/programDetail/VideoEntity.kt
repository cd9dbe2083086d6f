package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VideoEntity(

    @field:SerializedName("videoId")
    val videoId: String = "",
    @field:SerializedName("publicationDateStart")
    val publicationDateStart: String = "",
    @field:SerializedName("youtubeSrc")
    val youtubeSrc: String = "",
    @field:SerializedName("youtubeUrl")
    val youtubeUrl: String = "",
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("image")
    val image: String = "",
    @field:SerializedName("url")
    val url: String = "",
    @field:SerializedName("length")
    val length: String = "",
    @field:SerializedName("deviceType")
    val deviceType: String = "",
    @field:SerializedName("programName")
    val programName: String,
    @field:SerializedName("tagRadioStationName")
    val tagRadioStationName: String = "",
    @field:SerializedName("tagProgramName")
    val tagProgramName: String = "",
    @field:SerializedName("tagSectionName")
    val tagSectionName: String = ""

) : Parcelable {

    /**
     * 0 means no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the positional argument order in createFromParcel; changing either
     * alone shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(publicationDateStart)
        parcel.writeString(youtubeSrc)
        parcel.writeString(youtubeUrl)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(url)
        parcel.writeString(length)
        parcel.writeString(deviceType)
        parcel.writeString(programName)
        parcel.writeString(tagRadioStationName)
        parcel.writeString(tagProgramName)
        parcel.writeString(tagSectionName)
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field Android looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<VideoEntity>{
        /**
         * Create a new instance of the Parcelable class, instantiating it from the given Parcel whose
         * data had previously been written by Parcelable.writeToParcel().
         *
         * @param parcel The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        override fun createFromParcel(parcel: Parcel): VideoEntity {
            // Values are read in writeToParcel order and bind to constructor parameters by
            // position, so programName, which has no default, is the tenth read.
            return VideoEntity(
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
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry initialized to null.
         */
        override fun newArray(size: Int): Array<VideoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
