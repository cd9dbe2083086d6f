package com.nordetor.ser.common.entities.programDetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordetor.serdata.entities.audio.AudioUrlEntity

@Keep
data class AudioEntity (
    val sectionId: String = "",
    @Q8.b_2("audioId")
    val audioId: String = "",
    @Q8.b_2("publicationDateStart")
    val audioPublicationDate: String = "",
    @Q8.b_2("audioName")
    val audioName: String = "",
    @Q8.b_2("audioLength")
    val audioLength: String? = "",
    @Q8.b_2("audioImage")
    val audioImage: String = "",
    @Q8.b_2("audioUrl")
    val audioUrl: AudioUrlEntity,
    @Q8.b_2("audioSize")
    val audioSize: String,
    @Q8.b_2("stationId")
    val stationId: String,
    @Q8.b_2("tagRadioStationName")
    val tagRadioStationName: String = "",
    @Q8.b_2("tagProgramName")
    val tagProgramName: String = "",
    @Q8.b_2("tagSectionName")
    val tagSectionName: String = "",
    @Q8.b_2("interestId")
    val interestId: String = "",
    @Q8.b_2("tagSectionDescription")
    val sectionName: String = "",
    @Q8.b_2("programId")
    val programId: String? = ""
) : Parcelable {

    /**
     * This field order is the parcel layout. createFromParcel reads by position, so adding,
     * removing or reordering a field means changing both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionId)
        dest.writeString(audioId)
        dest.writeString(audioPublicationDate)
        dest.writeString(audioName)
        dest.writeString(audioLength)
        dest.writeString(audioImage)
        // writeParcelable stores audioUrl with its class name, so the reader passes this class's
        // class loader to resolve AudioUrlEntity.
        dest.writeParcelable(audioUrl, flags)
        dest.writeString(audioSize)
        dest.writeString(stationId)
        dest.writeString(tagRadioStationName)
        dest.writeString(tagProgramName)
        dest.writeString(tagSectionName)
        dest.writeString(interestId)
        dest.writeString(sectionName)
        dest.writeString(programId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioEntity> {
        /**
         * audioLength, read fifth, and programId, read last, are the only nullable reads. A null
         * in any other string or in audioUrl throws NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): AudioEntity {
            return AudioEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable<AudioUrlEntity>(AudioEntity::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AudioEntity?> {
            return arrayOfNulls(size)
        }
    }
}
