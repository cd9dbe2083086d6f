/*
 * Card is a Gson-mapped data class that also implements Parcelable by hand. writeToParcel writes
 * every property in declaration order, and Creator.createFromParcel reads them back in exactly
 * that order. A Card can therefore travel through a Parcel and be rebuilt from it. Any property
 * that is added, removed or reordered must be changed identically in both methods, or the fields
 * that follow will be read from the wrong positions.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

import com.google.gson.annotations.SerializedName

@Keep
data class Card(

    @SerializedName("id")
    val cardId: String,

    @SerializedName("normalizedId")
    val normalizedId: String,

    @SerializedName("name")
    val programTitle: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("presenter")
    val programPresenter: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("podcastImage")
    val podcastImage: String,

    @SerializedName("viewType")
    val viewType: String,

    @SerializedName("order")
    val order: Int,

    @SerializedName("secondaryImage")
    val secondaryImage: String,

    val type: String,

    val adType: String? = "",
    val adUnit: String? = "",
    val size: List<AdvertisementSizeEntity>? = emptyList(),
    val pbskey: String? = "",
    var titleCarrusel: String? = ""
) : Parcelable {
    companion object {
        const val OMNI_STUDIO = "OSPROGRAM"
        const val PROGRAM = "PROGRAMA"
        const val PODCAST = "PODCAST"
        const val PODCAST_CROSS = "MIVIRIA"
        const val ORIGINAL = "ORIGINALPODCAST"
        const val PODCAST_DETAILS = "PODCASTDETAILS"

        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * The sequence of writes here is the wire format that createFromParcel depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardId)
        dest.writeString(normalizedId)
        dest.writeString(programTitle)
        dest.writeString(description)
        dest.writeString(programPresenter)
        dest.writeString(image)
        dest.writeString(podcastImage)
        dest.writeString(viewType)
        dest.writeInt(order)
        dest.writeString(secondaryImage)
        dest.writeString(type)
        dest.writeString(adType)
        dest.writeString(adUnit)
        // A leading 0/1 marks whether the size list is null
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count precedes the items, so the reader can presize the list and loop exactly
            // that many times. An empty list writes 1 and then 0.
            dest.writeInt(size.size)
            for (item in size) {
                dest.writeParcelable(item, flags)
            }
        }
        dest.writeString(pbskey)
        dest.writeString(titleCarrusel)
    }

    class Creator : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            // The !! throws if the parcel holds null at this position. writeToParcel only writes
            // non-null values for these properties, so this happens only with a parcel written
            // some other way.
            val cardId = parcel.readString()!!
            val normalizedId = parcel.readString()!!
            val programTitle = parcel.readString()!!
            val description = parcel.readString()!!
            val programPresenter = parcel.readString()!!
            val image = parcel.readString()!!
            val podcastImage = parcel.readString()!!
            val viewType = parcel.readString()!!
            val order = parcel.readInt()
            val secondaryImage = parcel.readString()!!
            val type = parcel.readString()!!
            // These fields are read without !!, so a null that was written comes back as null, not
            // as the constructor default "".
            val adType = parcel.readString()
            val adUnit = parcel.readString()
            val size: ArrayList<AdvertisementSizeEntity>?
            if (parcel.readInt() == 0) {
                size = null
            } else {
                val count = parcel.readInt()
                size = ArrayList(count)
                var i = 0
                // With a count of 0 the loop adds nothing, which yields an empty list that stays
                // distinct from the null case.
                while (i != count) {
                    // Card's class loader resolves AdvertisementSizeEntity. The non-null cast
                    // throws if a null item is read.
                    size.add(parcel.readParcelable<AdvertisementSizeEntity>(Card::class.java.classLoader) as AdvertisementSizeEntity)
                    i++
                }
            }
            val pbskey = parcel.readString()
            val titleCarrusel = parcel.readString()
            return Card(
                cardId,
                normalizedId,
                programTitle,
                description,
                programPresenter,
                image,
                podcastImage,
                viewType,
                order,
                secondaryImage,
                type,
                adType,
                adUnit,
                size,
                pbskey,
                titleCarrusel
            )
        }

        /**
         * The new array is filled with nulls, which the framework then replaces with Cards.
         */
        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
