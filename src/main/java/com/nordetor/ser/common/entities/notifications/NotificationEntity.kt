/*
 * Describes a notification by id, name and an automatic flag, and parcels it as two strings
 * followed by an int. The creator reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.nordetor.ser.common.entities.notifications

import android.os.Parcel
import android.os.Parcelable
import annotations.EntityMarker

@EntityMarker
data class NotificationEntity(
    val id: String = "",
    val name: String = "",
    val automatic: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = NotificationEntityCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(name)
            // The flag is stored as an int, so true goes out as 1 and false as 0; the reader
            // treats any nonzero value as true.
            it.writeInt(if (automatic) 1 else 0)
        }
    }

    class NotificationEntityCreator : Parcelable.Creator<NotificationEntity> {

        override fun createFromParcel(parcel: Parcel): NotificationEntity {
            return NotificationEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NotificationEntity?> = arrayOfNulls(size)
    }
}
