/*
 * Describes one cover content item that Gson maps from JSON, and carries it through a Parcel.
 * writeToParcel writes the fields in declaration order. Each nullable number, list or nested
 * object gets a 1/0 presence flag in front of it, while nullable strings go straight through
 * writeString, which handles null itself. CoverContentParcelCreator reads the same sequence back
 * through named constructor arguments, so any field that is added or moved must change both
 * methods together.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Cover content attributes definition
 *
 * @constructor
 * Creates new cover content instance
 *
 * @param id content id
 * @param active activation status
 * @param elements key/value elements of the content
 * @param headerURL header URL
 * @param headerTitle header title
 * @param alertType alert type
 * @param additionalProperties additional properties
 */
@Keep
data class CoverContent(
    var id: Int = 0,
    @field:SerializedName("active") val active: Boolean = true,
    @field:SerializedName("description") val description: String? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("url") val url: String? = null,
    @field:SerializedName("size") val size: Long? = null,
    @field:SerializedName("elements") val elements: List<CoverContentElement>? = null,
    @field:SerializedName("subType") val subType: String? = null,
    @field:SerializedName("headerUrl") val headerURL: String? = null,
    @field:SerializedName("headerTitle") val headerTitle: String? = null,
    @field:SerializedName("photo") val photo: CoverPhoto? = null,
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("alertType") val alertType: String? = null,
    @field:SerializedName("additionalProperties") val additionalProperties: CoverAdditionalProperties? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id carries no SerializedName, so Gson matches it to the JSON key "id" by its field name.
        parcel.writeInt(id)
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(url)
        // The presence flag goes before the value: null writes just 0, while 42 writes 1 and then
        // the long 42, so the reader knows whether a long follows.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(size)
        }
        if (elements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null list writes flag 1, its size, then each element inline; an empty list
            // gives 1 then 0 and comes back as an empty list rather than null.
            parcel.writeInt(elements.size)
            for (element in elements)
                element.writeToParcel(parcel, flags)
        }
        parcel.writeString(subType)
        parcel.writeString(headerURL)
        parcel.writeString(headerTitle)
        if (photo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object is written inline after its flag, so the reader must call
            // CoverPhoto's creator at exactly this point in the stream.
            photo.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        parcel.writeString(alertType)
        if (additionalProperties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additionalProperties.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverContent> = CoverContentParcelCreator()
    }

    class CoverContentParcelCreator : Parcelable.Creator<CoverContent> {
        override fun createFromParcel(parcel: Parcel): CoverContent {
            // Kotlin evaluates named arguments in the order they appear here, which matches the
            // write order above, so each readInt or readString takes the right slot.
            return CoverContent(
                id = parcel.readInt(),
                active = parcel.readInt() != 0,
                description = parcel.readString(),
                title = parcel.readString(),
                url = parcel.readString(),
                size = if (parcel.readInt() == 0) null else parcel.readLong(),
                elements = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<CoverContentElement>(count)
                    for (i in 0 until count)
                        list.add(CoverContentElement.CREATOR.createFromParcel(parcel))
                    list
                },
                subType = parcel.readString(),
                headerURL = parcel.readString(),
                headerTitle = parcel.readString(),
                photo = if (parcel.readInt() == 0) null else CoverPhoto.CREATOR.createFromParcel(
                    parcel
                ),
                type = parcel.readString(),
                alertType = parcel.readString(),
                additionalProperties = if (parcel.readInt() == 0) null else CoverAdditionalProperties.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<CoverContent?> {
            return arrayOfNulls(size)
        }
    }
}
