/*
 * News item that Gson reads from JSON and that is passed between Android components as a
 * Parcelable. Its four strings are written and read in one fixed order: newsId, titleFront,
 * section, frontPhoto.
 */
package com.nordetor.serdata.entities.news

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SerNewsEntity(
    @SerializedName("newsId")
    var newsId: String = "",
    @SerializedName("titleFront")
    var titleFront: String = "",
    @SerializedName("section")
    var section: String = "",
    @SerializedName("frontPhoto")
    var frontPhoto: String = ""
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. A null string in the parcel throws
     * at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(newsId)
        dest.writeString(titleFront)
        dest.writeString(section)
        dest.writeString(frontPhoto)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, so it serves as the static field Android looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<SerNewsEntity> {
        override fun createFromParcel(parcel: Parcel): SerNewsEntity = SerNewsEntity(parcel)
        override fun newArray(size: Int): Array<SerNewsEntity?> = arrayOfNulls(size)
    }

}
