/*
 * Holds a title, url and newsId for one link, filled from JSON by Gson through the serialized
 * names and passed between Android components as a Parcelable. writeToParcel writes the three
 * strings in declaration order and CREATOR reads them back in that same order, so any change to
 * one must be mirrored in the other.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.AudioLongClickListener

@Keep
@AudioLongClickListener
data class NewsDetailBackingEntity(
    @field:SerializedName("title")
    var title: String?,
    @field:SerializedName("url")
    var url: String?,
    @field:SerializedName("newsId")
    var newsId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(newsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailBackingEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailBackingEntity {
            // Kotlin evaluates arguments left to right, so the three reads land in title, url and
            // newsId in the order they were written; a null string comes back as null.
            return NewsDetailBackingEntity(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NewsDetailBackingEntity?> {
            return arrayOfNulls(size)
        }
    }
}
