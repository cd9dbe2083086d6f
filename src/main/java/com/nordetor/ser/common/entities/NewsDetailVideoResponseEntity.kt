/*
 * Holds one video item from a news detail response: Gson maps JSON keys onto ten nullable string
 * fields, and Parcelable lets the item move between Android components. writeToParcel and
 * CREATOR.createFromParcel must agree on field order, because a Parcel carries no field names,
 * only a sequence of values.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class NewsDetailVideoResponseEntity(
    @SerializedName("type") val type: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("youtubeUrl") val urlYoutube: String?,
    @SerializedName("youtubeSrc") val youtubeSrc: String?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("tagRadioStationName") val tagRadioStationName: String?,
    @SerializedName("tagProgramName") val tagProgramName: String?,
    @SerializedName("tagSectionName") val tagSectionName: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order here is the wire format. createFromParcel reads by position, so inserting or
        // reordering a write shifts every later value into the wrong property.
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailVideoResponseEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailVideoResponseEntity {
            // Arguments follow constructor order, which matches the write order. Because every
            // property is nullable, a null read is accepted without failing.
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
