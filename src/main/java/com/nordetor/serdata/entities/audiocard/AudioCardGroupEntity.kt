/*
 * Describes a group of audio cards, with display fields, an order value, an active flag and
 * timestamps, and flattens it into an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must be
 * changed together. The card list is stored as a count followed by each card's own parcel data.
 * The boolean is stored as an int.
 */
package com.nordetor.serdata.entities.audiocard

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class AudioCardGroupEntity(
    @SerializedName("image") var image: String = "",
    @SerializedName("cardSource") var cardSource: String = "",
    @SerializedName("mediaProvider") var mediaProvider: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("id") var id: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("card") var card: List<AudioCardEntity>,
    @SerializedName("order") var order: Int = -1,
    @SerializedName("active") var active: Boolean = false,
    @SerializedName("createdAt") var createdAt: String = "",
    @SerializedName("updatedAt") var updatedAt: String = "",
) : Parcelable {

    override fun toString(): String {
        return "AudioCardGroupEntity(" +
                "image=$image, " +
                "cardSource=$cardSource, " +
                "mediaProvider=$mediaProvider, " +
                "name=$name, " +
                "id=$id, " +
                "type=$type, " +
                "card=$card, " +
                "order=$order, " +
                "active=$active, " +
                "createdAt=$createdAt, " +
                "updatedAt=$updatedAt)"
    }

    companion object CREATOR : Parcelable.Creator<AudioCardGroupEntity> {
        override fun createFromParcel(parcel: Parcel): AudioCardGroupEntity {
            // Named arguments are evaluated in the order they are written, which here matches the
            // write order. Moving one line would misread every field after it.
            return AudioCardGroupEntity(
                image = parcel.readString()!!,
                cardSource = parcel.readString()!!,
                mediaProvider = parcel.readString()!!,
                name = parcel.readString()!!,
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                card = mutableListOf<AudioCardEntity>().apply {
                    // The count written by writeToParcel says how many cards follow. A count of 0
                    // gives an empty list, and a count of 2 reads two cards one after the other.
                    repeat(parcel.readInt()) {
                        add(AudioCardEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                order = parcel.readInt(),
                active = parcel.readInt() != 0,
                createdAt = parcel.readString()!!,
                updatedAt = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AudioCardGroupEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(image)
        writeString(cardSource)
        writeString(mediaProvider)
        writeString(name)
        writeString(id)
        writeString(type)
        writeInt(card.size)
        card.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(order)
        // True becomes 1 and false becomes 0. createFromParcel treats any non-zero int as true.
        writeInt(if (active) 1 else 0)
        writeString(createdAt)
        writeString(updatedAt)
    }
}
