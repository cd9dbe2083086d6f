/*
 * Models a named group of audio card sections that Gson fills from JSON by the serialized names
 * and that moves between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order. The nested sections are written and read through
 * AudioCardGroupEntity's own parcel methods.
 */
package com.nordetor.serdata.entities.bulletin

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.serdata.entities.audiocard.AudioCardGroupEntity

@Keep
data class SerTellYouEntity(

    @SerializedName("id")
    var id: String = "",
    @SerializedName("radioStationId")
    var radioStationId: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("order")
    var order: Int = -1,
    @SerializedName("description")
    var description: String = "",
    @SerializedName("section")
    var section: List<AudioCardGroupEntity>

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(radioStationId)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeInt(order)
        dest.writeString(description)
        // The section count precedes its entries
        dest.writeInt(section.size)
        // Each group is written inline with no class name, so the reader must call
        // AudioCardGroupEntity.CREATOR directly rather than a generic readParcelable.
        section.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SerTellYouEntity> {
        override fun createFromParcel(parcel: Parcel): SerTellYouEntity {
            // Reads the six scalar fields in the order writeToParcel wrote them; a null string
            // written by a sender would throw at the !! assertion.
            val id: String = parcel.readString()!!
            val radioStationId: String = parcel.readString()!!
            val type: String = parcel.readString()!!
            val name = parcel.readString()!!
            val order = parcel.readInt()
            val description = parcel.readString()!!

            // For example, a count of 2 makes the loop below read two group records in sequence,
            // while a count of 0 yields an empty list.
            val sectionSize = parcel.readInt()
            val section: MutableList<AudioCardGroupEntity> = ArrayList(sectionSize)
            repeat(sectionSize) {
                section.add(AudioCardGroupEntity.CREATOR.createFromParcel(parcel))
            }

            return SerTellYouEntity(id, radioStationId, type, name, order, description, section)
        }

        override fun newArray(size: Int): Array<SerTellYouEntity?> {
            return arrayOfNulls(size)
        }
    }
}
