/*
 * Holds the header of a news detail component: optional audio, image and video media plus six
 * nullable strings (title, subtitle, author, date, news id and URL). Gson maps it by the
 * serialized names, and Firebase ignores unknown keys. Parcelling writes the three media entities
 * first, each behind a presence flag, then the six strings. createFromParcel must read them in
 * that same order.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.firebase.database.IgnoreExtraProperties

/**
 * This class is responsible to show information about header component
 */
@IgnoreExtraProperties
@Keep
data class NewsDetailHeaderEntity(
    @SerializedName("audio")
    val audio: NewsDetailAudioResponseEntity?,
    @SerializedName("image")
    val image: NewsDetailImageResponseEntity?,
    @SerializedName("video")
    val video: NewsDetailVideoResponseEntity?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("author")
    val author: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("newsId")
    val newsId: String?,
    @SerializedName("newsUrl")
    val newsUrl: String?
) : Parcelable {

    /**
     * Field order here is a contract with createFromParcel; reordering or adding a field on one
     * side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable nested entities are prefixed with a presence flag
        if (audio == null) {
            parcel.writeInt(0)
        } else {
            // A 1 flag means the nested entity's own writeToParcel output follows immediately.
            parcel.writeInt(1)
            audio.writeToParcel(parcel, flags)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        // writeString accepts null, so nullable strings need no separate flag.
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(author)
        parcel.writeString(date)
        parcel.writeString(newsId)
        parcel.writeString(newsUrl)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailHeaderEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailHeaderEntity {
            // The video check uses != 0 while the others use == 0, but both give null for flag 0
            // and read the entity for flag 1.
            return NewsDetailHeaderEntity(
                if (parcel.readInt() == 0) null else NewsDetailAudioResponseEntity.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else NewsDetailImageResponseEntity.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) NewsDetailVideoResponseEntity.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Gives a null-filled array for the Parcelable framework's array creation.
         */
        override fun newArray(size: Int): Array<NewsDetailHeaderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
