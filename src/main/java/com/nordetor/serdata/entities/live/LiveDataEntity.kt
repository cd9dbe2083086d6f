package com.nordetor.serdata.entities.live

import com.google.gson.annotations.SerializedName as JsonFieldName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Locale

@Keep
data class LiveDataEntity(
    @JsonFieldName("date")
    val date: String = "",
    @JsonFieldName("emissionType")
    var emissionType: String = "",
    @JsonFieldName("endTime")
    val endTime: String = "",
    @JsonFieldName("presenterName")
    var presenterName: String = "",
    @JsonFieldName("priority")
    val priority: Int = -1,
    @JsonFieldName("programImage")
    val programImage: String = "",
    @JsonFieldName("programName")
    var programName: String = "",
    @JsonFieldName("programScheduleImage")
    var programScheduleImage: String = "",
    @JsonFieldName("radioStationId")
    val radioStationId: String = "",
    @JsonFieldName("startTime")
    val startTime: String = "",
    @JsonFieldName("videoUrl")
    var videoUrl: String = "",
    @JsonFieldName("audioUrl")
    var audioUrl: String? = "",
    @JsonFieldName("programScheduleId")
    val programScheduleId: String = "",
    @JsonFieldName("programEmail")
    val programEmail: String = "",
    @JsonFieldName("programWhatsapp")
    val programWhatsapp: String = "",
    @JsonFieldName("altDateStart")
    var altDateStart: String? = "",
    @JsonFieldName("altDateEnd")
    var altDateEnd: String? = "",
    @JsonFieldName("startTimeVideo")
    var startTimeVideo: String? = "",
    @JsonFieldName("endTimeVideo")
    var endTimeVideo: String? = "",
    @JsonFieldName("programId")
    var programId: Int = -1,
    @JsonFieldName("radioStationNormalizedName")
    var radioStationNormalizedName: String = "",
    @JsonFieldName("programNameNormalized")
    var programNameNormalized: String = "",
    @JsonFieldName("sectionNameNormalized")
    var sectionNameNormalized: String = "",
    @JsonFieldName("radioStationName")
    var radioStationName: String = ""
) : Parcelable {
    // Normal emissions are identified by their station, special and alternative ones by their schedule.
    fun id(): String? {
        // Locale.ROOT keeps the match independent of the device locale; under Turkish rules
        // "ESPECIAL" would lowercase with a dotless i and fall through to null. Any other type,
        // including an empty one, yields null.
        return when (this.emissionType.lowercase(Locale.ROOT)) {
            "normal" -> radioStationId
            "especial",
            "alternativa" -> programScheduleId
            else -> null
        }
    }

    // 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    // The write order is the parcel format. createFromParcel reads the same sequence back by
    // position, so adding, removing or reordering a field must change both lists and the
    // constructor parameter order together.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(date)
        writeString(emissionType)
        writeString(endTime)
        writeString(presenterName)
        writeInt(priority)
        writeString(programImage)
        writeString(programName)
        writeString(programScheduleImage)
        writeString(radioStationId)
        writeString(startTime)
        writeString(videoUrl)
        writeString(audioUrl)
        writeString(programScheduleId)
        writeString(programEmail)
        writeString(programWhatsapp)
        writeString(altDateStart)
        writeString(altDateEnd)
        writeString(startTimeVideo)
        writeString(endTimeVideo)
        writeInt(programId)
        writeString(radioStationNormalizedName)
        writeString(programNameNormalized)
        writeString(sectionNameNormalized)
        writeString(radioStationName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveDataEntity> = object : Parcelable.Creator<LiveDataEntity> {
            // Arguments are positional and follow the constructor's parameter order. The !! reads
            // match non-null fields, which are always written as non-null strings. The five
            // nullable fields are read without !! so a null survives the round trip.
            override fun createFromParcel(parcel: Parcel): LiveDataEntity = LiveDataEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<LiveDataEntity?> = arrayOfNulls(size)
        }
    }
}
