/*
 * Describes one video in a news detail: ids, URLs, image, caption and tag names, all as non-null
 * strings that default to empty. It is parceled as nine strings in declaration order and rebuilt
 * in the same order, so adding a property means changing both methods in the same way.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

data class NewsDetailVideoEntity(
    var id: String = "",
    var name: String = "",
    var url: String = "",
    var urlYoutube : String = "",
    var image: String = "",
    var caption: String = "",
    var tagRadioStationName: String = "",
    var tagProgramName: String = "",
    var tagSectionName: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(urlYoutube)
        parcel.writeString(image)
        parcel.writeString(caption)
        parcel.writeString(tagRadioStationName)
        parcel.writeString(tagProgramName)
        parcel.writeString(tagSectionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailVideoEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailVideoEntity {
            // Arguments are read left to right, so each readString fills the property written at
            // the same position. The !! holds for data written by writeToParcel, because every
            // property is a non-null String, but a parcel with too few strings or a null in one of
            // them throws a NullPointerException here.
            return NewsDetailVideoEntity(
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

        override fun newArray(size: Int): Array<NewsDetailVideoEntity?> {
            return arrayOfNulls(size)
        }
    }

}
