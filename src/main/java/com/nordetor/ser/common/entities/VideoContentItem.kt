/*
 * Holds one video item parsed from JSON through the Gson field names, and passes it between
 * Android components as a Parcelable. writeToParcel writes the five strings, then the asset list,
 * the length and the still image, in a fixed order. VideoContentItemCreator reads them back in
 * exactly that order, so the two methods must change together.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideoContentItem(
    @field:SerializedName("id")
    val id: String = "",
    @field:SerializedName("url_thumbnail")
    val thumbnail: String = "",
    @field:SerializedName("publication_date_start")
    val publicationDate: String = "",

    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("description")
    val description: String = "",
    @field:SerializedName("asset")
    val asset: List<AssetItem>?,
    @field:SerializedName("length")
    val videoLength: Int? = -1,
    @field:SerializedName("url_video_still")
    val videoStill: String = ""
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = VideoContentItemCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(thumbnail)
            it.writeString(publicationDate)
            it.writeString(name)
            it.writeString(description)

            // A leading 0 or 1 marks whether the list exists; a list of two items is written as 1,
            // then 2, then each item's own fields.
            if (asset == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(asset.size)
                asset.forEach { item : AssetItem -> item.writeToParcel(it, flags) }
            }

            // Same flag scheme as the asset list: a length of 90 is written as 1 then 90, and a
            // null length as a single 0.
            if (videoLength == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(videoLength)
            }

            it.writeString(videoStill)
        }
    }

    class VideoContentItemCreator : Parcelable.Creator<VideoContentItem> {

        override fun createFromParcel(parcel: Parcel): VideoContentItem {
            return VideoContentItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when (parcel.readInt() == 0) {
                    // Reads the count written after the flag and rebuilds that many items with
                    // AssetItem's creator, which must consume exactly what AssetItem.writeToParcel
                    // produced.
                    false -> List(parcel.readInt()) { AssetItem.CREATOR.createFromParcel(parcel) }
                    true -> null
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoContentItem?> = arrayOfNulls(size)
    }
}
