/*
 * Holds one audio card's data, filled from JSON by Gson through the SerializedName field
 * annotations, and passed between Android components as a Parcelable. writeToParcel writes every
 * property in one fixed sequence, and AudioCardCreator.createFromParcel reads them back in that
 * same sequence, so adding, removing or reordering a property means changing both in step. Each of
 * the two lists goes into the parcel as a count followed by each element's own parcel form, and is
 * rebuilt with that element type's CREATOR.
 */
package com.nordetor.serdata.entities.audiocard

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import com.nordetor.serdata.entities.bulletin.InterestEntity
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a card can be built with any subset of values. order and
 * audioLength default to -1, and programId and sectionId are the only nullable properties. The
 * properties after tagSectionName carry no SerializedName annotation but are still written to and
 * read from the parcel.
 */
data class AudioCardEntity(

    @field:SerializedName("cardId")
    var cardId: String = "",

    @field:SerializedName("programId")
    var programId: String? = "",

    @field:SerializedName("sectionId")
    var sectionId: String? = "",

    @field:SerializedName("id")
    var id: String = "",

    @field:SerializedName("type")
    var type: String = "",

    @field:SerializedName("accountName")
    var accountName: String = "",

    @field:SerializedName("urlAudio")
    var urlAudio: String = "",

    @field:SerializedName("urlAudioTfp")
    var urlAudioTfp: String = "",

    @field:SerializedName("normalizedId")
    var normalizedId: String = "",

    @field:SerializedName("name")
    var name: String = "",

    @field:SerializedName("description")
    var description: String = "",

    @field:SerializedName("presenter")
    var presenter: String = "",

    @field:SerializedName("image")
    var image: String = "",

    @field:SerializedName("stillImage")
    var still: String = "",

    @field:SerializedName("order")
    var order: Int = -1,

    @field:SerializedName("audioLength")
    var audioLength: Int = -1,

    @field:SerializedName("interests")
    var interests: List<InterestEntity> = emptyList(),

    @field:SerializedName("viewType")
    var viewType: String = "",

    @field:SerializedName("publicationDateStart")
    var publicationDateStart: String = "",

    @field:SerializedName("sectionName")
    var sectionName: String = "",

    @field:SerializedName("stationId")
    var stationId: String = "",

    @field:SerializedName("tagRadioStationName")
    var tagRadioStationName: String = "",

    @field:SerializedName("tagProgramName")
    var tagProgramName: String = "",

    @field:SerializedName("tagSectionName")
    var tagSectionName: String = "",

    var adUnit: String = "",

    var adType: String = "",

    var isPlaying: Boolean = false,
    var currentPlayerPosition: Long = 0,

    var size: List<AdvertisementSizeEntity> = emptyList(),

    var isInPlaylist: Boolean = false

) : Parcelable{

    // Android looks for a static field named CREATOR on Parcelable classes, and @JvmField exposes
    // this companion property as that field.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioCardEntity> = AudioCardCreator()
    }

    // The write sequence is the parcel's only layout, because the reader knows nothing but
    // position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(cardId)
            writeString(programId)
            writeString(sectionId)
            writeString(id)
            writeString(type)
            writeString(accountName)
            writeString(urlAudio)
            writeString(urlAudioTfp)
            writeString(normalizedId)
            writeString(name)
            writeString(description)
            writeString(presenter)
            writeString(image)
            writeString(still)
            writeInt(order)
            writeInt(audioLength)
            // The element count comes first so the reader knows how many records follow. For
            // example, two interests produce the int 2 followed by two interest records.
            writeInt(interests.size)
            interests.forEach {
                it.writeToParcel(dest, flags)
            }
            writeString(viewType)
            writeString(publicationDateStart)
            writeString(sectionName)
            writeString(stationId)
            writeString(tagRadioStationName)
            writeString(tagProgramName)
            writeString(tagSectionName)
            writeString(adUnit)
            writeString(adType)
            // Booleans are stored as the int 1 or 0, and the reader turns any nonzero value back
            // into true.
            writeInt(if(isPlaying)1 else 0)
            writeLong(currentPlayerPosition)
            // The advertisement sizes use the same layout as interests, a count followed by that
            // many records.
            writeInt(size.size)
            size.forEach {
                it.writeToParcel(dest, flags)
            }
            writeInt(if(isInPlaylist)1 else 0)
        }
    }

    class AudioCardCreator : Parcelable.Creator<AudioCardEntity>{

        override fun createFromParcel(parcel: Parcel): AudioCardEntity =
            parcel.run{

                // Every string except programId and sectionId is asserted non-null with !!,
                // matching the non-null types those properties have.
                val cardId = readString()!!
                val programId = readString()
                val sectionId = readString()
                val id = readString()!!
                val type = readString()!!
                val accountName = readString()!!
                val urlAudio = readString()!!
                val urlAudioTfp = readString()!!
                val normalizedId = readString()!!
                val name = readString()!!
                val description = readString()!!
                val presenter = readString()!!
                val image = readString()!!
                val still = readString()!!
                val order = readInt()
                val audioLength = readInt()
                val interestsSize = readInt()
                // The list starts empty and grows by one entry per loop pass. Each
                // createFromParcel call moves the parcel's read position past one interest record,
                // so the next read lands on viewType.
                val interests = listOf<InterestEntity>().toMutableList()
                (0 until interestsSize).forEach { _ ->
                    interests += InterestEntity.CREATOR.createFromParcel(this)
                }
                val viewType = readString()!!
                val publicationDateStart = readString()!!
                val sectionName = readString()!!
                val stationId = readString()!!
                val tagRadioStationName = readString()!!
                val tagProgramName = readString()!!
                val tagSectionName = readString()!!
                val adUnit = readString()!!
                val adType = readString()!!
                val isPlaying = readInt() != 0
                val currentPlayerPosition = readLong()

                // If this count is 0, the loop does nothing and the card gets an empty size list.
                val sizeSize = readInt()
                val arraySize = listOf<AdvertisementSizeEntity>().toMutableList()
                (0 until sizeSize).forEach { _ -> arraySize += AdvertisementSizeEntity.CREATOR.createFromParcel(this)}

                // This read must stay last because it was the last value written.
                val isInPlaylist = readInt() != 0

                // The constructor call is positional, so the arguments must follow the declaration
                // order of the properties. arraySize fills the size property.
                return@run AudioCardEntity(
                    cardId, programId, sectionId, id, type, accountName, urlAudio, urlAudioTfp, normalizedId, name,
                    description, presenter, image, still, order, audioLength, interests, viewType, publicationDateStart,
                    sectionName, stationId, tagRadioStationName, tagProgramName, tagSectionName, adUnit, adType,
                    isPlaying, currentPlayerPosition, arraySize, isInPlaylist
                )
            }

        /**
         * The array is sized by the caller, and its slots start out null.
         */
        override fun newArray(size: Int): Array<AudioCardEntity?> = arrayOfNulls(size)

    }

    // Returning 0 reports that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
