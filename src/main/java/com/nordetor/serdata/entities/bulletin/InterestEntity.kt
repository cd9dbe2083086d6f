/*
 * Holds one interest category parsed by Gson and parcels it for passing between Android
 * components. The JSON key description fills name, and colour, which has no @SerializedName, is
 * matched by its own field name under Gson's default naming. The Parcel constructor reads id,
 * name, order and colour in the order writeToParcel writes them, and equals and hashCode cover
 * those same four properties.
 */
package com.nordetor.serdata.entities.bulletin

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class InterestEntity(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("description")
    var name: String = "",
    @SerializedName("order")
    var order: Int = -1,
    var colour: String = "",
) : Parcelable {
    /**
     * Must stay in step with writeToParcel; a reordered or added field shifts every read after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(order)
        parcel.writeString(colour)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterestEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (order != other.order) return false
        if (colour != other.colour) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // order is an Int, so its value is added directly instead of through hashCode().
        result = 31 * result + order
        result = 31 * result + colour.hashCode()
        return result
    }

    /**
     * Named CREATOR so that it is exposed as the static field Android looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<InterestEntity> {
        override fun createFromParcel(parcel: Parcel): InterestEntity {
            return InterestEntity(parcel)
        }

        override fun newArray(size: Int): Array<InterestEntity?> {
            return arrayOfNulls(size)
        }
    }

}
