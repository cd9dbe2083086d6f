/*
 * Holds one card of a paged listing, filled from JSON by Gson through the SerializedName keys;
 * properties without an annotation use their own names as keys. Some properties describe program
 * or podcast content, and others (adType, adUnit, size, pbskey) describe an advertisement slot.
 * The card is Parcelable: writeToParcel writes every property in a fixed order, and
 * CardPagedCreator.createFromParcel reads them back in exactly that order. Adding or reordering a
 * property means changing both sides together. The companion object also holds string constants
 * for program kinds.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

import java.util.ArrayList

/**
 * Keep stops code shrinking from removing or renaming the class and its properties, which Gson's
 * reflection depends on.
 */
@Keep
data class CardPaged(
    @SerializedName("programId")
    val cardProgramId: String?,
    @SerializedName("id")
    val cardId: String?,
    @SerializedName("normalizedId") val normalizedId: String?,
    @SerializedName("name")
    val programTitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName(value = "presenter")
    val programPresenter: String?,
    @SerializedName(value = "image")
    val image: String?,
    @SerializedName(value = "podcastImage")
    val podcastImage: String?,
    @SerializedName(value = "programType")
    val viewType: String?,
    @SerializedName(value = "order")
    val order: Int,
    @SerializedName(value = "secondaryImage")
    val secondaryImage: String?,
    val type: String?,
    val adType: String? = "",
    val adUnit: String? = "",
    val size: List<AdvertisementSizeEntity>? = emptyList(),
    val pbskey: String? = "",
    var titleCarrusel: String? = "",
) : Parcelable {

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardProgramId)
        dest.writeString(cardId)
        dest.writeString(normalizedId)
        dest.writeString(programTitle)
        dest.writeString(description)
        dest.writeString(programPresenter)
        dest.writeString(image)
        dest.writeString(podcastImage)
        dest.writeString(viewType)
        // order is a non-null Int, so it is written with writeInt and must be read back at the
        // same place, between viewType and secondaryImage.
        dest.writeInt(order)
        dest.writeString(secondaryImage)
        dest.writeString(type)
        dest.writeString(adType)
        dest.writeString(adUnit)
        // A leading flag tells whether the list is present, followed by its length
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size.size)
            // Each element goes through writeParcelable, which also records the element's class so
            // the reader can rebuild it; for example, two sizes write 1, 2 and then the two
            // entries.
            size.forEach { size ->
                dest.writeParcelable(size, flags)
            }
        }
        // These two strings come after the list, so the reader must consume the whole list before
        // reading them.
        dest.writeString(pbskey)
        dest.writeString(titleCarrusel)
    }

    companion object CardPagedCompanion {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Android framework looks up
         * by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardPaged> = CardPagedCreator()

        const val PODCAST = "PODCAST"
        const val PODCAST_DETAILS = "PODCASTDETAILS"
        const val ORIGINAL = "ORIGINALPODCAST"
        const val PROGRAM = "PROGRAMA"
        const val OMNI_STUDIO = "OSPROGRAM"
    }

}

/**
 * Rebuilds a CardPaged from a Parcel by reading values in the same order that writeToParcel wrote
 * them.
 */
private class CardPagedCreator: Parcelable.Creator<CardPaged> {

    override fun newArray(size: Int): Array<CardPaged?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): CardPaged {
        val cardProgramId = parcel.readString()
        val cardId = parcel.readString()
        val normalizedId = parcel.readString()
        val programTitle = parcel.readString()
        val description = parcel.readString()
        val programPresenter = parcel.readString()
        val image = parcel.readString()
        val podcastImage = parcel.readString()
        val viewType = parcel.readString()
        val order = parcel.readInt()
        val secondaryImage = parcel.readString()
        val type = parcel.readString()
        val adType = parcel.readString()
        val adUnit = parcel.readString()
        var size: List<AdvertisementSizeEntity>? = null
        // A flag of 0 means the list was null, so size stays null; an empty list writes 1 and then
        // 0, which gives an empty list rather than null.
        val flag = parcel.readInt()
        if (flag != 0) {
            val sizeInt = parcel.readInt()
            val list = ArrayList<AdvertisementSizeEntity?>(sizeInt)
            repeat(sizeInt) {
                // CardPaged's class loader is used to find the class of each element.
                list.add(parcel.readParcelable<AdvertisementSizeEntity>(CardPaged::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            size = list as List<AdvertisementSizeEntity>
        }
        val pbski = parcel.readString()
        val titleCarrusel = parcel.readString()
        // The arguments are passed by position, so their order must match the constructor's
        // parameter order.
        return CardPaged(cardProgramId, cardId, normalizedId, programTitle, description, programPresenter, image, podcastImage, viewType, order, secondaryImage, type, adType, adUnit, size, pbski, titleCarrusel)
    }

}
