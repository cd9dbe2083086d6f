/*
 * Holds one audio item that Gson builds from JSON and that Android components pass to each other
 * as a Parcelable. Most properties read the JSON key of the same name; sectionName reads
 * tagSectionDescription, and sectionId has no annotation, so it maps by its property name. equals,
 * hashCode and toString are written out by hand over all fifteen constructor properties.
 * writeToParcel writes the properties in constructor order, with the nested audioUrl in the
 * middle, and AudioEntityCreator must read them back in exactly that order.
 */
package com.nordetor.serdata.entities.bulletin

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.nordetor.serdata.entities.audio.AudioUrlEntity

import com.google.gson.annotations.SerializedName

/**
 * Asks the code shrinker to keep this class and its members, because Gson reflection and the
 * Parcelable CREATOR lookup find them by name.
 */
@Keep
data class AudioEntity(
    val sectionId: String = "",
    @SerializedName("audioId")
    val audioId: String = "",
    @SerializedName("publicationDateStart")
    val audioPublicationDate: String = "",
    @SerializedName("audioName")
    val audioName: String = "",
    @SerializedName("audioLength")
    val audioLength: String? = "",
    @SerializedName("audioImage")
    val audioImage: String = "",
    @SerializedName("audioUrl")
    val audioUrl: AudioUrlEntity,
    @SerializedName("audioSize")
    val audioSize: String,
    @SerializedName("stationId")
    val stationId: String,
    @SerializedName("tagRadioStationName")
    val tagRadioStationName: String = "",
    @SerializedName("tagProgramName")
    val tagProgramName: String = "",
    @SerializedName("tagSectionName")
    val tagSectionName: String = "",
    @SerializedName("interestId")
    val interestId: String = "",
    @SerializedName("tagSectionDescription")
    val sectionName: String = "",
    @SerializedName("programId")
    val programId: String? = ""

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioEntity> = AudioEntityCreator()
    }

    /**
     * Compares the fifteen constructor properties one by one in declared order and returns false
     * at the first mismatch, so two instances are equal only when every property matches.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is AudioEntity) {
            return false
        }

        if (this.sectionId != other.sectionId) {
            return false
        }

        if (this.audioId != other.audioId) {
            return false
        }

        if (this.audioPublicationDate != other.audioPublicationDate) {
            return false
        }

        if (this.audioName != other.audioName) {
            return false
        }

        // Kotlin's != is null-safe, so two null audioLength values count as equal here, and the
        // same holds for programId below.
        if (this.audioLength != other.audioLength) {
            return false
        }

        if (this.audioImage != other.audioImage) {
            return false
        }

        if (this.audioUrl != other.audioUrl) {
            return false
        }

        if (this.audioSize != other.audioSize) {
            return false
        }

        if (this.stationId != other.stationId) {
            return false
        }

        if (this.tagRadioStationName != other.tagRadioStationName) {
            return false
        }

        if (this.tagProgramName != other.tagProgramName) {
            return false
        }

        if (this.tagSectionName != other.tagSectionName) {
            return false
        }

        if (this.interestId != other.interestId) {
            return false
        }

        if (this.sectionName != other.sectionName) {
            return false
        }

        if (this.programId != other.programId) {
            return false
        }

        return true
    }

    /**
     * Folds each property's hash in with the usual multiply-by-31 step, in the same order as
     * equals. For example, an empty sectionId gives 0, and an audioId of "a" then gives 31 * 0 +
     * 97 = 97.
     */
    public override fun hashCode(): Int {
        var result = this.sectionId.hashCode()
        result = 31 * result + this.audioId.hashCode()
        result = 31 * result + this.audioPublicationDate.hashCode()
        result = 31 * result + this.audioName.hashCode()
        // A null audioLength adds 0, so null and a string whose hash is 0 add the same amount
        // here.
        result = 31 * result + (this.audioLength?.hashCode() ?: 0)
        result = 31 * result + this.audioImage.hashCode()
        result = 31 * result + this.audioUrl.hashCode()
        result = 31 * result + this.audioSize.hashCode()
        result = 31 * result + this.stationId.hashCode()
        result = 31 * result + this.tagRadioStationName.hashCode()
        result = 31 * result + this.tagProgramName.hashCode()
        result = 31 * result + this.tagSectionName.hashCode()
        result = 31 * result + this.interestId.hashCode()
        result = 31 * result + this.sectionName.hashCode()
        result = 31 * result + (this.programId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property as name=value in declared order, and a null value shows as the text
     * null.
     */
    public override fun toString(): String =
        "AudioEntity(sectionId=" + this.sectionId + ", audioId=" + this.audioId + ", audioPublicationDate=" +
                this.audioPublicationDate + ", audioName=" + this.audioName + ", audioLength=" + this.audioLength +
                ", audioImage=" + this.audioImage + ", audioUrl=" + this.audioUrl + ", audioSize=" +
                this.audioSize + ", stationId=" + this.stationId + ", tagRadioStationName=" +
                this.tagRadioStationName + ", tagProgramName=" + this.tagProgramName + ", tagSectionName=" +
                this.tagSectionName + ", interestId=" + this.interestId + ", sectionName=" + this.sectionName +
                ", programId=" + this.programId + ")"

    /**
     * Returns no special content flags.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the wire format: createFromParcel reads positionally, so adding,
     * removing or reordering a property means changing both methods together.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.sectionId)
        dest.writeString(this.audioId)
        dest.writeString(this.audioPublicationDate)
        dest.writeString(this.audioName)
        dest.writeString(this.audioLength)
        dest.writeString(this.audioImage)
        // The nested entity writes its own fields inline, with no null marker or type tag, so it
        // is read back directly through AudioUrlEntity.CREATOR.
        this.audioUrl.writeToParcel(dest, flags)
        dest.writeString(this.audioSize)
        dest.writeString(this.stationId)
        dest.writeString(this.tagRadioStationName)
        dest.writeString(this.tagProgramName)
        dest.writeString(this.tagSectionName)
        dest.writeString(this.interestId)
        dest.writeString(this.sectionName)
        dest.writeString(this.programId)
    }

    class AudioEntityCreator : Parcelable.Creator<AudioEntity> {
        /**
         * Each non-null property is read with !!, so a null string at that position makes this
         * throw. audioLength and programId are read as they are and may stay null.
         */
        public override fun createFromParcel(parcel: Parcel): AudioEntity =
            AudioEntity(
                sectionId = parcel.readString()!!,
                audioId = parcel.readString()!!,
                audioPublicationDate = parcel.readString()!!,
                audioName = parcel.readString()!!,
                audioLength = parcel.readString(),
                audioImage = parcel.readString()!!,
                audioUrl = AudioUrlEntity.CREATOR.createFromParcel(parcel),
                audioSize = parcel.readString()!!,
                stationId = parcel.readString()!!,
                tagRadioStationName = parcel.readString()!!,
                tagProgramName = parcel.readString()!!,
                tagSectionName = parcel.readString()!!,
                interestId = parcel.readString()!!,
                sectionName = parcel.readString()!!,
                programId = parcel.readString()
            )

        /**
         * Gives an array of the requested size that starts with all nulls, for the framework to
         * fill.
         */
        public override fun newArray(size: Int): Array<AudioEntity?> = arrayOfNulls(size)
    }

}
