/*
 * Models a featured item from a JSON feed. Gson maps each field from its SerializedName key, and
 * the class can also be passed through a Parcel. Every constructor parameter has a default, so
 * Kotlin adds a no-argument constructor, and a key missing from the JSON keeps its empty string or
 * false. All fields are mutable. Parcelling uses a fixed sequence of fourteen values: eleven
 * strings, the active flag as an int, then createdAt and updatedAt.
 */
package com.nordetor.serdata.entities.specialfeat

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SerSpecialFeaturedEntity(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("productId")
    var productId: String = "",
    @SerializedName("radioStationId")
    var radioStationId: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("headline")
    var headline: String = "",
    @SerializedName("lead")
    var lead: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("image")
    var image: String = "",
    @SerializedName("url")
    var url: String = "",
    @SerializedName("position")
    var position: String = "",
    @SerializedName("active")
    var active: Boolean = false,
    @SerializedName("createdAt")
    var createdAt: String = "",
    @SerializedName("updatedAt")
    var updatedAt: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SerSpecialFeaturedEntity> =
            object : Parcelable.Creator<SerSpecialFeaturedEntity> {
                override fun createFromParcel(parcel: Parcel): SerSpecialFeaturedEntity {
                    // Arguments bind by position, so the reads must match both the constructor
                    // order and writeToParcel's order. Swapping two string reads would still
                    // compile but would silently exchange their values, for example title and
                    // productId.
                    return SerSpecialFeaturedEntity(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SerSpecialFeaturedEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, and that order is the format createFromParcel relies
     * on. A new field must be added at the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(productId)
        dest.writeString(radioStationId)
        dest.writeString(type)
        dest.writeString(headline)
        dest.writeString(lead)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeString(url)
        dest.writeString(position)
        // active sits between position and createdAt as 1 or 0; on reading, any nonzero int in
        // that slot becomes true.
        dest.writeInt(if (active) 1 else 0)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
    }
}
