/*
 * Holds one audio item's metadata, filled by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. Every constructor parameter has a default, so Kotlin
 * also generates a no-argument constructor, and fields that are never assigned stay as empty
 * strings, -1, an empty list or a fresh AudioUrlEntity. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so adding or reordering
 * a field means changing both. equals, hashCode and toString are written out by hand and cover all
 * twenty fields, including localUrl, which is the only var and has no SerializedName.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nordetor.serdata.entities.audio.AudioUrlEntity

@Keep
data class AudioEntity(
        @SerializedName("sectionId")
        val sectionId: String = "",
        @SerializedName("audioId")
        val audioId: String = "",
        @SerializedName("programId")
        val programId: String = "",
        @SerializedName("publicationDateStart")
        val publicationDateStart: String = "",
        @SerializedName("programName")
        val programName: String = "",
        @SerializedName("audioName")
        val audioName: String = "",
        @SerializedName("presenterName")
        val presenterName: String = "",
        @SerializedName("audioLength")
        val audioLength: Int = -1,
        @SerializedName("programImage")
        val programImage: String = "",
        @SerializedName("deviceType")
        val deviceType: String = "",
        @SerializedName("audioImage")
        val audioImage: String = "",
        @SerializedName("audioUrl")
        val audioUrl: AudioUrlEntity = AudioUrlEntity(),
        @SerializedName("audioSize")
        val audioSize: String = "",
        @SerializedName("stationId")
        val stationId: String = "",
        @SerializedName("tagRadioStationName")
        val tagRadioStationName: String = "",
        @SerializedName("tagProgramName")
        val tagProgramName: String = "",
        @SerializedName("tagSectionName")
        val tagSectionName: String = "",
        @SerializedName("interestId")
        val interestId: String = "",
        @SerializedName("programPodcast")
        val programPodcast: List<Int> = emptyList(),
        var localUrl: String = ""
) : Parcelable {

    // The write order here is the exact read order of CREATOR.createFromParcel, and every value
    // written must be read back with the matching call. For example, audioLength is written with
    // writeInt and read with readInt as the eighth value.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sectionId)
        writeString(audioId)
        writeString(programId)
        writeString(publicationDateStart)
        writeString(programName)
        writeString(audioName)
        writeString(presenterName)
        writeInt(audioLength)
        writeString(programImage)
        writeString(deviceType)
        writeString(audioImage)
        // writeParcelable writes the AudioUrlEntity class name before its contents, which is why
        // the reader passes a class loader to readParcelable.
        writeParcelable(audioUrl, flags)
        writeString(audioSize)
        writeString(stationId)
        writeString(tagRadioStationName)
        writeString(tagProgramName)
        writeString(tagSectionName)
        writeString(interestId)
        // The list is written as its size followed by each element, so [4, 7] becomes 2, 4, 7. An
        // empty list writes only 0.
        writeInt(programPodcast.size)
        for (element in programPodcast) {
            writeInt(element)
        }
        writeString(localUrl)
    }

    // 0 says the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // The fields are compared in declaration order, and the first mismatch returns false. localUrl
    // is included, so two entries that differ only in their local path are not equal. Any field
    // added here must also be added to hashCode so that equal objects keep equal hashes.
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is AudioEntity) {
            if (this.sectionId != other.sectionId) {
                return false
            } else if (this.audioId != other.audioId) {
                return false
            } else if (this.programId != other.programId) {
                return false
            } else if (this.publicationDateStart != other.publicationDateStart) {
                return false
            } else if (this.programName != other.programName) {
                return false
            } else if (this.audioName != other.audioName) {
                return false
            } else if (this.presenterName != other.presenterName) {
                return false
            } else if (this.audioLength != other.audioLength) {
                return false
            } else if (this.programImage != other.programImage) {
                return false
            } else if (this.deviceType != other.deviceType) {
                return false
            } else if (this.audioImage != other.audioImage) {
                return false
            } else if (this.audioUrl != other.audioUrl) {
                return false
            } else if (this.audioSize != other.audioSize) {
                return false
            } else if (this.stationId != other.stationId) {
                return false
            } else if (this.tagRadioStationName != other.tagRadioStationName) {
                return false
            } else if (this.tagProgramName != other.tagProgramName) {
                return false
            } else if (this.tagSectionName != other.tagSectionName) {
                return false
            } else if (this.interestId != other.interestId) {
                return false
            } else if (this.programPodcast != other.programPodcast) {
                return false
            } else if (this.localUrl != other.localUrl) {
                return false
            } else {
                true
            }
        } else {
            false
        }
    }

    // The hash folds each field into the result with the multiplier 31, in the same order as
    // equals. Int overflow wraps silently, which is harmless for a hash. For an Int such as
    // audioLength, hashCode() is the value itself.
    override fun hashCode(): Int {
        var result = this.sectionId.hashCode()
        result = 31 * result + this.audioId.hashCode()
        result = 31 * result + this.programId.hashCode()
        result = 31 * result + this.publicationDateStart.hashCode()
        result = 31 * result + this.programName.hashCode()
        result = 31 * result + this.audioName.hashCode()
        result = 31 * result + this.presenterName.hashCode()
        result = 31 * result + this.audioLength.hashCode()
        result = 31 * result + this.programImage.hashCode()
        result = 31 * result + this.deviceType.hashCode()
        result = 31 * result + this.audioImage.hashCode()
        result = 31 * result + this.audioUrl.hashCode()
        result = 31 * result + this.audioSize.hashCode()
        result = 31 * result + this.stationId.hashCode()
        result = 31 * result + this.tagRadioStationName.hashCode()
        result = 31 * result + this.tagProgramName.hashCode()
        result = 31 * result + this.tagSectionName.hashCode()
        result = 31 * result + this.interestId.hashCode()
        result = 31 * result + this.programPodcast.hashCode()
        result = 31 * result + this.localUrl.hashCode()
        return result
    }

    // Every field appears in the output, localUrl included, so logging an instance shows its full
    // URLs and identifiers.
    override fun toString(): String {
        return "AudioEntity(" + "sectionId=" + this.sectionId + ", " + "audioId=" + this.audioId + ", " + "programId=" + this.programId + ", " + "publicationDateStart=" + this.publicationDateStart + ", " + "programName=" + this.programName + ", " + "audioName=" + this.audioName + ", " + "presenterName=" + this.presenterName + ", " + "audioLength=" + this.audioLength + ", " + "programImage=" + this.programImage + ", " + "deviceType=" + this.deviceType + ", " + "audioImage=" + this.audioImage + ", " + "audioUrl=" + this.audioUrl + ", " + "audioSize=" + this.audioSize + ", " + "stationId=" + this.stationId + ", " + "tagRadioStationName=" + this.tagRadioStationName + ", " + "tagProgramName=" + this.tagProgramName + ", " + "tagSectionName=" + this.tagSectionName + ", " + "interestId=" + this.interestId + ", " + "programPodcast=" + this.programPodcast + ", " + "localUrl=" + this.localUrl + ')'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioEntity> = object : Parcelable.Creator<AudioEntity> {
            // Arguments are read in the order writeToParcel wrote them, and they bind to
            // constructor parameters by position. The !! calls throw if a string comes back null,
            // which cannot happen for parcels from writeToParcel, because every String field is
            // non-null. The list is rebuilt by reading its size and then that many ints, so 2, 4,
            // 7 gives [4, 7].
            override fun createFromParcel(parcel: Parcel): AudioEntity = AudioEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<AudioUrlEntity>(AudioEntity::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MutableList(parcel.readInt()) { parcel.readInt() },
                    parcel.readString()!!
            )

            // The array starts filled with nulls, which the Parcelable framework fills in when it
            // reads arrays of this type.
            override fun newArray(size: Int): Array<AudioEntity?> = arrayOfNulls(size)
        }
    }
}
