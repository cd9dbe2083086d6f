/*
 * Describes one content section, read from JSON by Gson using the keys in @SerializedName; adType,
 * adUnit and size have no annotation, so Gson matches them by property name. It also travels
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order, because a Parcel is read back strictly in sequence.
 * Both nullable lists are stored as a presence flag, then a count, then the items.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

@Keep
data class SectionEntity(
    @SerializedName("id")
    val idSection: String = "",
    @SerializedName("name")
    val sectionName: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("order")
    val order: Int = 0,
    @SerializedName("viewType")
    val viewType: String = "",
    @SerializedName("interestId")
    val interestId: String = "",
    @SerializedName("card")
    val cards: List<Card>? = emptyList(),
    val adType: String = "",
    val adUnit: String = "",
    val size: List<AdvertisementSizeEntity>? = emptyList(),
    /** What opening the section shows: "PODCAST", "PROGRAMA", "MIVIRIA", "OSPROGRAM", ... */
    @SerializedName("type")
    val typeSection: String = ""
) : Parcelable {

    /**
     * UI state kept beside the entity. It is declared in the class body, so it takes no part in
     * equals, hashCode or copy. writeToParcel never writes it, so it is null again after a parcel
     * round trip.
     */
    var state: Parcelable? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field here must be read in this order by createFromParcel. Adding, removing or
     * reordering a write without the matching read shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idSection)
        dest.writeString(sectionName)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeInt(order)
        dest.writeString(viewType)
        dest.writeString(interestId)
        // Writes a 0 flag for null and 1 for a list. A two-card list writes 1, 2 and then both
        // cards. An empty list writes 1, 0 and comes back empty, not null, so null and empty stay
        // distinct.
        if (cards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cards.size)
            for (card in cards)
                card.writeToParcel(dest, flags)
        }
        dest.writeString(adType)
        dest.writeString(adUnit)
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size.size)
            for (item in size)
                // writeParcelable records the item's class name before its content, so
                // readParcelable needs a class loader that can find that class.
                dest.writeParcelable(item, flags)
        }
        dest.writeString(typeSection)
    }

    companion object CREATOR : Parcelable.Creator<SectionEntity> {
        override fun createFromParcel(parcel: Parcel): SectionEntity {
            return SectionEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else mutableListOf<Card>().apply {
                    // The count is read once, when the range is built, and then exactly that many
                    // cards are read right after it.
                    for (index in 0 until parcel.readInt())
                        add(Card.CREATOR.createFromParcel(parcel))
                },
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else mutableListOf<AdvertisementSizeEntity>().apply {
                    for (index in 0 until parcel.readInt())
                        // This is the class loader readParcelable uses to find the class name that
                        // writeParcelable recorded. The !! throws if an item comes back null.
                        add(parcel.readParcelable<AdvertisementSizeEntity>(SectionEntity::class.java.classLoader)!!)
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SectionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
