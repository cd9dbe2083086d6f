/*
 * Holds one live-programme entry, filled by Gson from the JSON keys named in each @SerializedName,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes all 24
 * fields in a fixed order. CREATOR.createFromParcel rebuilds the object by reading them back
 * positionally in that same order, so both lists must change together. id() picks which identifier
 * stands for the entry, based on its emission type.
 */
package com.nordetor.serdata.entities.live

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Locale

@Keep
data class LiveDataEntity(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("emissionType")
    var emissionType: String = "",
    @SerializedName("endTime")
    val endTime: String = "",
    @SerializedName("presenterName")
    var presenterName: String = "",
    @SerializedName("priority")
    val priority: Int = -1,
    @SerializedName("programImage")
    val programImage: String = "",
    @SerializedName("programName")
    var programName: String = "",
    @SerializedName("programScheduleImage")
    var programScheduleImage: String = "",
    @SerializedName("radioStationId")
    val radioStationId: String = "",
    @SerializedName("startTime")
    val startTime: String = "",
    @SerializedName("videoUrl")
    var videoUrl: String = "",
    @SerializedName("audioUrl")
    var audioUrl: String? = "",
    @SerializedName("programScheduleId")
    val programScheduleId: String = "",
    @SerializedName("programEmail")
    val programEmail: String = "",
    @SerializedName("programWhatsapp")
    val programWhatsapp: String = "",
    @SerializedName("altDateStart")
    var altDateStart: String? = "",
    @SerializedName("altDateEnd")
    var altDateEnd: String? = "",
    @SerializedName("startTimeVideo")
    var startTimeVideo: String? = "",
    @SerializedName("endTimeVideo")
    var endTimeVideo: String? = "",
    @SerializedName("programId")
    var programId: Int = -1,
    @SerializedName("radioStationNormalizedName")
    var radioStationNormalizedName: String = "",
    @SerializedName("programNameNormalized")
    var programNameNormalized: String = "",
    @SerializedName("sectionNameNormalized")
    var sectionNameNormalized: String = "",
    @SerializedName("radioStationName")
    var radioStationName: String = ""
) : Parcelable {
    // Normal emissions are identified by their station, special and alternative ones by their schedule.
    fun id(): String? {
        // Lowercasing with Locale.ROOT makes the match case-insensitive and independent of the
        // device language, so "Normal" or "NORMAL" both return radioStationId. Any other type,
        // including an empty string, yields null.
        return when (this.emissionType.lowercase(Locale.ROOT)) {
            "normal" -> radioStationId
            "especial",
            "alternativa" -> programScheduleId
            else -> null
        }
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    // The order here is the wire format: createFromParcel reads by position, so adding, removing
    // or reordering a field must be mirrored there. The two Ints at positions 5 and 20 must stay
    // readInt calls.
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
        // audioUrl is nullable, so null may be written here. The reader takes it back without a
        // non-null assertion.
        writeString(audioUrl)
        writeString(programScheduleId)
        writeString(programEmail)
        writeString(programWhatsapp)
        // These four nullable fields may be written as null and are read back as plain nullable
        // strings.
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
            // Arguments are positional and follow the write order exactly. Each !! throws a
            // NullPointerException if a non-null field reads back null, which happens when the two
            // sequences drift out of step.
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

            // Returns an array of nulls of the requested size, for the framework to fill when
            // unparcelling arrays of entries.
            override fun newArray(size: Int): Array<LiveDataEntity?> = arrayOfNulls(size)
        }
    }
}
