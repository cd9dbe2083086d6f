/*
 * Holds one news detail response (id, header, content blocks, related news, a website flag and a
 * URL), mapped from JSON keys by the field annotations, and passes it between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order. Header, content and related items are written by their own writeToParcel and read by
 * their own CREATOR, so those classes must also read back exactly what they write.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.JsonClass
import com.google.gson.annotations.SerializedName

@JsonClass
@Keep
data class NewsDetailResponseEntity(
    @field:SerializedName("newsId") val newsId: String?,
    @field:SerializedName("header") val header: NewsDetailHeaderEntity?,
    @field:SerializedName("content") val content: List<NewsDetailContentEntity>?,
    @field:SerializedName("relatedNews") val relatedNews: List<NewsDetailHeaderEntity>?,
    @field:SerializedName("seeOnTheWebsite") val seeOnTheWebsite: Boolean?,
    @field:SerializedName("url") val url: String?
) : Parcelable {

    // Nullable values other than strings are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newsId)
        if (header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            header.writeToParcel(parcel, flags)
        }
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The item count follows the presence flag so the reader knows how many items to
            // decode; an empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(content.size)
            for (item in content) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (relatedNews == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relatedNews.size)
            for (item in relatedNews) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (seeOnTheWebsite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The value is stored as an int after its flag, so true is written as 1, 1 and false
            // as 1, 0.
            parcel.writeInt(if (seeOnTheWebsite) 1 else 0)
        }
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailResponseEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailResponseEntity {
            // Each read consumes values in exactly the order writeToParcel emitted them; adding,
            // removing or reordering one read shifts every later value.
            val newsId = parcel.readString()
            val header = if (parcel.readInt() == 0) null else NewsDetailHeaderEntity.CREATOR.createFromParcel(parcel)
            val content = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Capacity is preset to the written count, so the list never grows while it is
                // filled.
                val list = ArrayList<NewsDetailContentEntity>(size)
                for (index in 0 until size) {
                    list.add(NewsDetailContentEntity.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val relatedNews = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<NewsDetailHeaderEntity>(size)
                for (index in 0 until size) {
                    list.add(NewsDetailHeaderEntity.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // The first int is the presence flag and the second is the value, which counts as true
            // when non-zero: 0 gives null, 1, 0 gives false and 1, 1 gives true.
            val seeOnTheWebsite = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val url = parcel.readString()
            return NewsDetailResponseEntity(newsId, header, content, relatedNews, seeOnTheWebsite, url)
        }

        override fun newArray(size: Int): Array<NewsDetailResponseEntity?> {
            return arrayOfNulls(size)
        }
    }
}
