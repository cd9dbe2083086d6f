/*
 * Holds a named category of programs with its sections, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel writes five strings, a section count and each
 * section's fields, and createFromParcel reads them back in that order through
 * SectionEntity.CREATOR.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * A plain class rather than a data class, so equality is by reference; sections is var and can be
 * replaced after construction.
 */
@Keep
class ProgramsByCategoryEntity(
    @SerializedName("id") val idCoverPage: String,
    @SerializedName("radioStationId") val radioStationId: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("section") var sections: List<SectionEntity>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(idCoverPage)
            writeString(radioStationId)
            writeString(type)
            writeString(name)
            writeString(description)
            // Element count first, then each section written in place
            writeInt(sections.size)
            for (section in sections) {
                // Each section is written inline with no class header, so the reader must rebuild
                // it with SectionEntity.CREATOR directly instead of readParcelable.
                section.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgramsByCategoryEntity> {
        override fun createFromParcel(parcel: Parcel): ProgramsByCategoryEntity {
            val idCoverPage = parcel.readString()
            val radioStationId = parcel.readString()
            val type = parcel.readString()
            val name = parcel.readString()
            val description = parcel.readString()
            val count = parcel.readInt()
            val sections = ArrayList<SectionEntity>(count)
            var i = 0
            while (i != count) {
                sections.add(SectionEntity.CREATOR.createFromParcel(parcel))
                i++
            }
            // All five strings are non-null properties; a null read from the parcel throws at the
            // matching !! here.
            return ProgramsByCategoryEntity(
                idCoverPage = idCoverPage!!,
                radioStationId = radioStationId!!,
                type = type!!,
                name = name!!,
                description = description!!,
                sections = sections
            )
        }

        override fun newArray(size: Int): Array<ProgramsByCategoryEntity?> {
            return arrayOfNulls(size)
        }
    }

}
