/*
 * Bundles a title, url and newsId so they can pass between Android components as a Parcel;
 * writeToParcel and createFromParcel handle the three strings in the same order.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

data class MoreInfoEntity(
    var title: String = "",
    var url: String = "",
    var newsId: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(newsId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreInfoEntity> = object : Parcelable.Creator<MoreInfoEntity> {
            // Each readString()!! throws on a null string; the String fields are non-null and
            // default to empty text, so writeToParcel never writes a null.
            override fun createFromParcel(source: Parcel): MoreInfoEntity = MoreInfoEntity(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<MoreInfoEntity?> = arrayOfNulls(size)
        }
    }
}
