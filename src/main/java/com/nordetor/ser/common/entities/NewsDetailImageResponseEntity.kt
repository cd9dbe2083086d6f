/*
 * Describes an image used as news detail media, with a type, URL, caption and aspect ratio that
 * are all nullable. Fields are named for Gson and Firebase mapping. It parcels as four strings in
 * declaration order, and NewsDetailHeaderEntity nests it behind a presence flag.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.firebase.database.IgnoreExtraProperties

/**
 * This class is response for image as media in detail
 */
@IgnoreExtraProperties
@Keep
data class NewsDetailImageResponseEntity(
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("caption")
    val caption: String?,
    @SerializedName("aspectRatio")
    val aspectRatio: String?
) : Parcelable {

    /**
     * The write order of type, url, caption, aspectRatio must match the reads in createFromParcel.
     * Null values survive as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeString(caption)
        parcel.writeString(aspectRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailImageResponseEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailImageResponseEntity {
            // The arguments follow constructor order, so each readString fills the field written
            // at the same position.
            return NewsDetailImageResponseEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsDetailImageResponseEntity?> {
            return arrayOfNulls(size)
        }
    }
}
