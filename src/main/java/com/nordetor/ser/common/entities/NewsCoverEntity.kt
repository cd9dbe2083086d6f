/*
 * Holds one news cover item, either decoded from JSON through the Gson-annotated fields or set
 * directly, and makes it Parcelable by hand. writeToParcel writes every property in a fixed order,
 * and the private constructor reads them back in that same order when CREATOR rebuilds the object.
 * Adding, removing or reordering a property means changing both sides in step, or later fields
 * will be read from the wrong slots.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import annotations.EntityMarker
import com.google.gson.annotations.SerializedName

/**
 * Only the first eleven properties carry SerializedName keys, while type, isPlaying, adUnit,
 * adType, size and pbskey are mutable and have no JSON key of their own.
 */
@EntityMarker
@Keep
data class NewsCoverEntity(
    @field:SerializedName("newsId")
    val newsId: String = "",
    @field:SerializedName("titleFront")
    val titleFront: String = "",
    @field:SerializedName("section")
    val section: String = "",
    @field:SerializedName("frontPhoto")
    val frontPhoto: String = "",
    @field:SerializedName("videoPhoto")
    var videoPhoto: String? = "",
    @field:SerializedName("videoUrl")
    var videoUrl: String? = "",
    @field:SerializedName("author")
    val author: String = "",
    @field:SerializedName("date")
    val date: String = "",
    @field:SerializedName("audioPhoto")
    val audioPhoto: String? = "",
    @field:SerializedName("audioUrl")
    val audioUrl: String? = "",
    @field:SerializedName("leading")
    val leading: Boolean = false,
    var type: String = "",
    var isPlaying: Boolean = false,
    var adUnit: String = "",
    var adType: String = "",
    var size: List<AdvertisementSizeEntity> = emptyList(),
    var pbskey: String = ""
) : Parcelable {

    /**
     * Reads values positionally, mirroring writeToParcel; the non-null strings use !! because
     * writeToParcel never writes null for them.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!, // newsId
        parcel.readString()!!, // titleFront
        parcel.readString()!!, // section
        parcel.readString()!!, // frontPhoto
        parcel.readString(), // videoPhoto
        parcel.readString(), // videoUrl
        parcel.readString()!!, // author
        parcel.readString()!!, // date
        parcel.readString(), // audioPhoto
        parcel.readString(), // audioUrl
        parcel.readInt() != 0, // leading
        parcel.readString()!!, // type
        parcel.readInt() != 0, // isPlaying
        parcel.readString()!!, // adUnit
        parcel.readString()!!, // adType
        parcel.readInt().let { count -> // size: element count followed by the elements
            ArrayList<AdvertisementSizeEntity?>(count).apply {
                // Resolves AdvertisementSizeEntity through this class's loader; a count of 2 reads
                // exactly two parcelables.
                repeat(count) { add(parcel.readParcelable(NewsCoverEntity::class.java.classLoader)) }
            }
        } as List<AdvertisementSizeEntity>,
        parcel.readString()!! // pbskey
    )

    /**
     * Android looks up this object by the name CREATOR to unparcel the class.
     */
    companion object CREATOR : Parcelable.Creator<NewsCoverEntity> {
        override fun createFromParcel(parcel: Parcel): NewsCoverEntity {
            return NewsCoverEntity(parcel)
        }

        override fun newArray(size: Int): Array<NewsCoverEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Parcelable part
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(newsId)
        dest.writeString(titleFront)
        dest.writeString(section)
        dest.writeString(frontPhoto)
        dest.writeString(videoPhoto)
        dest.writeString(videoUrl)
        dest.writeString(author)
        dest.writeString(date)
        dest.writeString(audioPhoto)
        dest.writeString(audioUrl)
        // Booleans travel as 1 or 0, and the constructor reads any nonzero value as true.
        dest.writeInt(if (leading) 1 else 0)
        dest.writeString(type)
        dest.writeInt(if (isPlaying) 1 else 0)
        dest.writeString(adUnit)
        dest.writeString(adType)
        // The element count comes first so the reader knows how many entries follow; an empty list
        // writes just 0.
        dest.writeInt(size.size)
        size.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(pbskey)
    }
}
