package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import android.os.Parcel
import android.os.Parcelable

data class NewsDetailVideoResponseEntity(
    @JsonFieldName("type") val type: String?,
    @JsonFieldName("id") val id: String?,
    @JsonFieldName("image") val image: String?,
    @JsonFieldName("url") val url: String?,
    @JsonFieldName("youtubeUrl") val urlYoutube: String?,
    @JsonFieldName("youtubeSrc") val youtubeSrc: String?,
    @JsonFieldName("caption") val caption: String?,
    @JsonFieldName("tagRadioStationName") val tagRadioStationName: String?,
    @JsonFieldName("tagProgramName") val tagProgramName: String?,
    @JsonFieldName("tagSectionName") val tagSectionName: String?,
) : Parcelable {

    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * adding, removing or reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeString(id)
            writeString(image)
            writeString(url)
            writeString(urlYoutube)
            writeString(youtubeSrc)
            writeString(caption)
            writeString(tagRadioStationName)
            writeString(tagProgramName)
            writeString(tagSectionName)
        }
    }

    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailVideoResponseEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailVideoResponseEntity {
            // Every property is nullable, so a null written by writeString comes back as null here
            // with no check needed.
            return NewsDetailVideoResponseEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        }

        override fun newArray(size: Int): Array<NewsDetailVideoResponseEntity?> {
            return arrayOfNulls(size)
        }
    }

}
