/*
 * A Gson-mapped, all-nullable record of one audio item as received, which can also be passed
 * between Android components as a Parcelable. equals, hashCode and toString follow the data-class
 * pattern, with null-safe comparison and hashing. The parcel format writes the fields in a fixed
 * order that createFromParcel reads back in the same order. audioLength is preceded by a presence
 * flag, because Parcel has no nullable long writer.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and null is kept through equals, hashCode and the parcel. stationId has
 * no SerializedName, unlike the rest.
 */
data class NewsDetailAudioResponseEntity(@field:SerializedName("type") val type: String?,
                                    @field:SerializedName("id") val id: String?,
                                    @field:SerializedName("url") val url: String?,
                                    @field:SerializedName("urlTfp") val urlTfp: String?,
                                    @field:SerializedName("title") val title: String?,
                                    @field:SerializedName("date") val date: String?,
                                    @field:SerializedName("audioLength") val audioLength: Long?,
                                    @field:SerializedName("tagRadioStationName") val tagRadioStationName: String?,
                                    @field:SerializedName("tagProgramName") val tagProgramName: String?,
                                    @field:SerializedName("tagSectionName") val tagSectionName: String?,
                                    val stationId: String?) : Parcelable {

    /**
     * Prints null fields as "null" and lists them in constructor order.
     */
    override fun toString(): String {
        return "NewsDetailAudioResponseEntity(type=$type, id=$id, url=$url, urlTfp=$urlTfp, title=$title, date=$date, audioLength=$audioLength, tagRadioStationName=$tagRadioStationName, tagProgramName=$tagProgramName, tagSectionName=$tagSectionName, stationId=$stationId)"
    }

    /**
     * Kotlin's != on nullable values is null-safe, so two nulls compare equal and a null never
     * equals a value. audioLength is compared by value, not by boxed identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsDetailAudioResponseEntity) return false

        if (type != other.type) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (urlTfp != other.urlTfp) return false
        if (title != other.title) return false
        if (date != other.date) return false
        if (audioLength != other.audioLength) return false
        if (tagRadioStationName != other.tagRadioStationName) return false
        if (tagProgramName != other.tagProgramName) return false
        if (tagSectionName != other.tagSectionName) return false
        if (stationId != other.stationId) return false

        return true
    }

    /**
     * A null field contributes 0. An instance with every field null hashes to 0. With only
     * stationId set to "a", every earlier step stays 0, so the result is 31 * 0 + 97 = 97.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (urlTfp?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (audioLength?.hashCode() ?: 0)
        result = 31 * result + (tagRadioStationName?.hashCode() ?: 0)
        result = 31 * result + (tagProgramName?.hashCode() ?: 0)
        result = 31 * result + (tagSectionName?.hashCode() ?: 0)
        result = 31 * result + (stationId?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null directly, so the string fields need no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(urlTfp)
        dest.writeString(title)
        dest.writeString(date)
        // With audioLength 95, the parcel gets the int 1 and then the long 95. With null, it gets
        // only the int 0, and no long follows.
        if (audioLength == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(audioLength)
        }
        dest.writeString(tagRadioStationName)
        dest.writeString(tagProgramName)
        dest.writeString(tagSectionName)
        dest.writeString(stationId)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<NewsDetailAudioResponseEntity> {
        /**
         * Arguments are evaluated left to right, which makes the reads consume the parcel in write
         * order. For audioLength, a flag of 0 yields null without reading a long, and any other
         * flag reads the long that follows.
         */
        override fun createFromParcel(parcel: Parcel): NewsDetailAudioResponseEntity {
            return NewsDetailAudioResponseEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of the given size filled with nulls, for the framework to fill in.
         */
        override fun newArray(size: Int): Array<NewsDetailAudioResponseEntity?> {
            return arrayOfNulls(size)
        }
    }

}
