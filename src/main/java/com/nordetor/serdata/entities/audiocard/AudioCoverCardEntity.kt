/*
 * Holds one audio item's metadata as Gson maps it from JSON and carries it across Android Parcels.
 * writeToParcel writes the properties in a fixed order, and the Parcel constructor reads them back
 * in that same order. CREATOR exposes that constructor to the framework. The hand-written equals,
 * hashCode and toString cover every constructor property, including the local player flags that
 * carry no SerializedName.
 */
package com.nordetor.serdata.entities.audiocard

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import com.nordetor.serdata.entities.audio.AudioUrlEntity

/**
 * audioUrl is the only property without a default, so every caller must pass it, even as null.
 * audioLength defaults to -1, and every other optional text defaults to an empty string. All
 * properties are var, so any change after the object is stored in a hash-based collection changes
 * its hashCode.
 */
data class AudioCoverCardEntity(
    @SerializedName("audioId") var cardId: String = "",
    @SerializedName("programId") var programId: String? = "",
    @SerializedName("sectionId") var sectionId: String? = "",
    @SerializedName("audioUrl") var audioUrl: AudioUrlEntity?,
    @SerializedName("audioName") var name: String = "",
    @SerializedName("audioDescription") var description: String = "",
    @SerializedName("presenterName") var presenter: String = "",
    @SerializedName("audioImage") var image: String = "",
    @SerializedName("stillImage") var stillImage: String = "",
    @SerializedName("audioLength") var audioLength: Int = -1,
    @SerializedName("programName") var programName: String = "",
    @SerializedName("publicationDateStart") var publicationDateStart: String = "",
    @SerializedName("sectionName") var sectionName: String = "",
    @SerializedName("stationId") var stationId: String = "",
    @SerializedName("tagRadioStationName") var tagRadioStationName: String = "",
    @SerializedName("tagProgramName") var tagProgramName: String = "",
    @SerializedName("tagSectionName") var tagSectionName: String = "",
    @SerializedName("audioPodcastId") var audioPodcastId: String = "",
    @SerializedName("programPodcast") var programPodcastId: List<Int> = emptyList(),
    var isPlaying: Boolean = false,
    var m2account: String? = "",
    var idMiviRia: String? = "",
    var userPreferencePlayerPosition: Long = 0,
    var isInPlaylist: Boolean = false,
    var size: List<AdvertisementSizeEntity> = emptyList()
) : Parcelable {
    // Reads must follow writeToParcel exactly, because a Parcel has no field names and one step
    // out of order shifts every later value. The !! reads assume that the matching non-null String
    // properties were written, and they throw if a null string is read instead.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { exists ->
            when (exists) {
                // The int before audioUrl is a presence marker. A 0 means no AudioUrlEntity
                // follows, and any other value means one is read in place from the same parcel.
                0 -> null
                else -> AudioUrlEntity.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString()!!,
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
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Int>().apply {
            // The list arrives with its length first. For example, [3, 7] is written as 2, 3, 7,
            // so the loop reads two ints after the count. A count of 0 yields an empty list.
            val count = parcel.readInt()
            repeat(count) {
                add(parcel.readInt())
            }
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt() != 0,
        ArrayList<AdvertisementSizeEntity>().apply {
            // The count of AdvertisementSizeEntity items comes first, then each item is rebuilt in
            // sequence through its own CREATOR.
            repeat(parcel.readInt()) {
                add(AdvertisementSizeEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    // This folds each property into a running value, multiplying by 31 before adding the next one,
    // and Int overflow simply wraps. Null nullable properties add 0, and audioLength is added as
    // its raw value. It uses the same properties that equals compares, so equal objects hash
    // alike.
    override fun hashCode(): Int {
        val result = (programId?.hashCode() ?: 0)
        var totalCall = 31 * cardId.hashCode() + result
        totalCall = 31 * totalCall + (sectionId?.hashCode() ?: 0)
        totalCall = 31 * totalCall + (audioUrl?.hashCode() ?: 0)
        totalCall = 31 * totalCall + name.hashCode()
        totalCall = 31 * totalCall + description.hashCode()
        totalCall = 31 * totalCall + presenter.hashCode()
        totalCall = 31 * totalCall + image.hashCode()
        totalCall = 31 * totalCall + stillImage.hashCode()
        totalCall = 31 * totalCall + audioLength
        totalCall = 31 * totalCall + programName.hashCode()
        totalCall = 31 * totalCall + publicationDateStart.hashCode()
        totalCall = 31 * totalCall + sectionName.hashCode()
        totalCall = 31 * totalCall + stationId.hashCode()
        totalCall = 31 * totalCall + tagRadioStationName.hashCode()
        totalCall = 31 * totalCall + tagProgramName.hashCode()
        totalCall = 31 * totalCall + tagSectionName.hashCode()
        totalCall = 31 * totalCall + audioPodcastId.hashCode()
        totalCall = 31 * totalCall + programPodcastId.hashCode()
        totalCall = 31 * totalCall + isPlaying.hashCode()
        totalCall = 31 * totalCall + (m2account?.hashCode() ?: 0)
        totalCall = 31 * totalCall + (idMiviRia?.hashCode() ?: 0)
        totalCall = 31 * totalCall + userPreferencePlayerPosition.hashCode()
        totalCall = 31 * totalCall + isInPlaylist.hashCode()
        totalCall = 31 * totalCall + size.hashCode()
        return totalCall
    }

    // Every property is printed, including description and the local player fields, so long
    // descriptions make long output.
    override fun toString(): String =
        "AudioCoverCardEntity(cardId=$cardId, programId=$programId, sectionId=$sectionId, " +
                "audioUrl=$audioUrl, name=$name, description=$description, presenter=$presenter, " +
                "image=$image, stillImage=$stillImage, audioLength=$audioLength, programName=$programName, " +
                "publicationDateStart=$publicationDateStart, sectionName=$sectionName, stationId=$stationId, " +
                "tagRadioStationName=$tagRadioStationName, tagProgramName=$tagProgramName, " +
                "tagSectionName=$tagSectionName, audioPodcastId=$audioPodcastId, " +
                "programPodcastId=$programPodcastId, isPlaying=$isPlaying, m2account=$m2account, " +
                "idMiviRia=$idMiviRia, userPreferencePlayerPosition=$userPreferencePlayerPosition, " +
                "isInPlaylist=$isInPlaylist, size=$size)"

    // The order written here is the contract that the Parcel constructor reads back. Any new
    // property has to be added at the same position in both places.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(cardId)
            writeString(programId)
            writeString(sectionId)
            // 1 or 0 is written first so that the reader knows whether nested AudioUrlEntity data
            // follows.
            if (audioUrl != null) {
                writeInt(1)
                audioUrl?.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            writeString(name)
            writeString(description)
            writeString(presenter)
            writeString(image)
            writeString(stillImage)
            writeInt(audioLength)
            writeString(programName)
            writeString(publicationDateStart)
            writeString(sectionName)
            writeString(stationId)
            writeString(tagRadioStationName)
            writeString(tagProgramName)
            writeString(tagSectionName)
            writeString(audioPodcastId)
            // The length prefix tells the reader how many ints to read for the podcast id list.
            writeInt(programPodcastId.size)
            programPodcastId.forEach { writeInt(it) }
            // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isPlaying) 1 else 0)
            writeString(m2account)
            writeString(idMiviRia)
            writeLong(userPreferencePlayerPosition)
            writeInt(if (isInPlaylist) 1 else 0)
            writeInt(size.size)
            // Each advertisement size writes itself with the same flags, after the count written
            // just above.
            size.forEach { it.writeToParcel(this, flags) }
        }
    }

    // Returning 0 declares that the parcel content holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The exact class is compared, not just the type, before all properties are compared one by
    // one. Lists are compared element by element through their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioCoverCardEntity

        if (cardId != other.cardId) return false
        if (programId != other.programId) return false
        if (sectionId != other.sectionId) return false
        if (audioUrl != other.audioUrl) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (presenter != other.presenter) return false
        if (image != other.image) return false
        if (stillImage != other.stillImage) return false
        if (audioLength != other.audioLength) return false
        if (programName != other.programName) return false
        if (publicationDateStart != other.publicationDateStart) return false
        if (sectionName != other.sectionName) return false
        if (stationId != other.stationId) return false
        if (tagRadioStationName != other.tagRadioStationName) return false
        if (tagProgramName != other.tagProgramName) return false
        if (tagSectionName != other.tagSectionName) return false
        if (audioPodcastId != other.audioPodcastId) return false
        if (programPodcastId != other.programPodcastId) return false
        if (isPlaying != other.isPlaying) return false
        if (m2account != other.m2account) return false
        if (idMiviRia != other.idMiviRia) return false
        if (userPreferencePlayerPosition != other.userPreferencePlayerPosition) return false
        if (isInPlaylist != other.isInPlaylist) return false
        if (size != other.size) return false

        return true
    }

    // @JvmField exposes CREATOR as a plain static field, which is where the Parcelable mechanism
    // looks for it when rebuilding objects.
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AudioCoverCardEntity> =
            object : Parcelable.Creator<AudioCoverCardEntity> {
                override fun createFromParcel(parcel: Parcel): AudioCoverCardEntity {
                    return AudioCoverCardEntity(parcel)
                }

                // The array starts filled with nulls, and the caller fills it with rebuilt
                // objects.
                override fun newArray(size: Int): Array<AudioCoverCardEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
