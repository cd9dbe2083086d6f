/*
 * Holds a non-null image URL and caption, both defaulting to empty strings. It is parcelled as two
 * strings in url-then-caption order.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

data class NewsDetailImageEntity(
    var url: String = "",
    var caption: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(caption)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailImageEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailImageEntity {
            // The !! cannot throw on data written by writeToParcel, because both fields are
            // non-null; it fails only on a foreign or misaligned parcel.
            return NewsDetailImageEntity(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewsDetailImageEntity?> {
            return arrayOfNulls(size)
        }
    }
}
