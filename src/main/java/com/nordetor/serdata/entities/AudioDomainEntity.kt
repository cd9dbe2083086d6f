package com.nordetor.serdata.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AudioDomainEntity(
    val id: String = "",
    val image: String = "",
    val url: String = "",
    val title: String = "",
    val duration: Long = -1,
    val tagRadioStationName: String,
    val tagProgramName: String,
    val tagSectionName: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AudioDomainEntity> =
            object : Parcelable.Creator<AudioDomainEntity> {
                // Reads must follow writeToParcel's order exactly. Every string is written
                // non-null, so the !! checks hold for parcels written by this class.
                override fun createFromParcel(parcel: Parcel) = AudioDomainEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<AudioDomainEntity?>(size)
            }

        /**
         * Keeps the input order; an empty list gives an empty list.
         */
        fun build(d: List<AudioEntity>): List<AudioDomainEntity> {
            val returnedList = mutableListOf<AudioDomainEntity>()
            d.forEach {
                returnedList.add(build(it))
            }
            return returnedList
        }

        fun build(d: AudioEntity): AudioDomainEntity {
            return AudioDomainEntity(
                d.id,
                d.image,
                d.url,
                d.title,
                d.duration,
                d.tagRadioStationName,
                d.tagProgramName,
                d.tagSectionName,
            )
        }
    }

    /**
     * No file descriptors are written to the parcel.
     */
    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(image)
            writeString(url)
            writeString(title)
            writeLong(duration)
            writeString(tagRadioStationName)
            writeString(tagProgramName)
            writeString(tagSectionName)
        }
    }
}
