/*
 * Holds one audio episode that Gson fills from JSON through the SerializedName keys, and lets it
 * move between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the CREATOR companion reads them back in exactly that order. Any field that is added,
 * removed or moved must therefore change both methods in the same way. The image list is nested
 * inline as a count followed by each image's own parcel data.
 */
package com.nordetor.ser.common.entities.programDetail

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LastAudio(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("idref")
    val idref: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("podcastId")
    val podcastId: String = "",
    @SerializedName("length")
    val length: Int = 0,
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("chapter")
    val chapter: Int = 0,
    @SerializedName("episodeType")
    val episodeType: String = "",
    @SerializedName("isExplicit")
    val isExplicit: Boolean = false,
    @SerializedName("season")
    val season: Int = 0,
    @SerializedName("images")
    val images: List<Image> = listOf(),
    @SerializedName("publicationDateStart")
    val publicationDateStart: String = "",
    @SerializedName("createdAt")
    val createdAt: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("addFreeUrl")
    val addFreeUrl: String = "",
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(idref)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(podcastId)
        dest.writeInt(length)
        dest.writeInt(size)
        dest.writeInt(chapter)
        dest.writeString(episodeType)
        // Parcel has no boolean writer used here, so the flag is stored as the int 1 or 0. The
        // reader treats any non-zero value as true.
        dest.writeInt(if (isExplicit) 1 else 0)
        dest.writeInt(season)
        // Images are written as a count followed by each element
        dest.writeInt(images.size)
        for (image in images) {
            // Each Image writes its fields inline with no class marker, so the reader must call
            // Image's creator directly, once per counted element.
            image.writeToParcel(dest, flags)
        }
        dest.writeString(publicationDateStart)
        dest.writeString(createdAt)
        dest.writeString(url)
        dest.writeString(addFreeUrl)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field of that name on every
     * Parcelable class.
     */
    companion object CREATOR : Parcelable.Creator<LastAudio> {
        override fun createFromParcel(parcel: Parcel): LastAudio {
            // Each !! relies on the string having been written non-null. That holds for parcels
            // made by writeToParcel, because every string field here is non-nullable.
            val id = parcel.readString()!!
            val idref = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val podcastId = parcel.readString()!!
            val length = parcel.readInt()
            val size = parcel.readInt()
            val chapter = parcel.readInt()
            val episodeType = parcel.readString()!!
            val isExplicit = parcel.readInt() != 0
            val season = parcel.readInt()
            val imageCount = parcel.readInt()
            // The list is pre-sized to the count. For example, a count of 3 reads three Image
            // records before publicationDateStart is read.
            val images = ArrayList<Image>(imageCount)
            for (i in 0 until imageCount) {
                images.add(parcelableCreator<Image>().createFromParcel(parcel))
            }
            val publicationDateStart = parcel.readString()!!
            val createdAt = parcel.readString()!!
            val url = parcel.readString()!!
            val addFreeUrl = parcel.readString()!!
            // The arguments are positional, so they must follow the constructor's parameter order.
            return LastAudio(
                id, idref, name, description, podcastId, length, size, chapter, episodeType, isExplicit,
                season, images, publicationDateStart, createdAt, url, addFreeUrl
            )
        }

        override fun newArray(size: Int): Array<LastAudio?> {
            return arrayOfNulls(size)
        }
    }
}
