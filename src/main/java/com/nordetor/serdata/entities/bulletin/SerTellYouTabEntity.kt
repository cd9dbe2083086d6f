/*
 * Describes one selectable tab that Gson fills from JSON through the serialized names and that
 * moves between components as a Parcelable. Only isSelected is a var, so it is the one value that
 * can change after construction. Because it sits in the constructor, it is both parceled and part
 * of equals and hashCode.
 */
package com.nordetor.serdata.entities.bulletin

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SerTellYouTabEntity(

    @SerializedName("id")
    val id: String = "",
    @SerializedName("radioStationId")
    val radioStationId: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("order")
    val order: Int = -1,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("createdAt")
    val createdAt: String = "",
    @SerializedName("updatedAt")
    val updatedAt: String = "",

    var isSelected: Boolean = false

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(radioStationId)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeInt(order)
        dest.writeString(description)
        // Booleans are written as 1 or 0 ints and createFromParcel turns any nonzero int back into
        // true, so active = true writes 1 and reads back as true.
        dest.writeInt(if (active) 1 else 0)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SerTellYouTabEntity> {
        /**
         * Reads the ten values in exactly the order writeToParcel wrote them; reordering either
         * side would shift every later field into the wrong slot.
         */
        override fun createFromParcel(parcel: Parcel): SerTellYouTabEntity {
            val id: String = parcel.readString()!!
            val radioStationId: String = parcel.readString()!!
            val type: String = parcel.readString()!!
            val name = parcel.readString()!!
            val order = parcel.readInt()
            val description = parcel.readString()!!
            val active = parcel.readInt() != 0
            val createdAt = parcel.readString()!!
            val updatedAt = parcel.readString()!!
            val isSelected = parcel.readInt() != 0

            return SerTellYouTabEntity(
                id,
                radioStationId,
                type,
                name,
                order,
                description,
                active,
                createdAt,
                updatedAt,
                isSelected
            )
        }

        override fun newArray(size: Int): Array<SerTellYouTabEntity?> {
            return arrayOfNulls(size)
        }
    }
}
