/*
 * Holds one playable audio item, with JSON keys fixed by @SerializedName so Gson can fill it. It
 * also travels through a Parcel, using writeToParcel and ZalvoTraCreator, which write and read the
 * same fields in the same order. Two LiveData holders, one for player state and one for position,
 * are created lazily on first access. Both the read-only getters and the update methods use that
 * same holder. mapAudioEntity and mapMiviRia build new instances from other entity lists.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.common.entities.programDetail.Image
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity

@Keep
data class ZalvoTraEntity(
    @SerializedName(value = "sectionId")
    val sectionId: String = "",
    @SerializedName(value = "audioId")
    val audioId: String = "",
    @SerializedName(value = "programId")
    val programId: String = "",
    @SerializedName(value = "publicationDateStart")
    val publicationDateStart: String = "",
    @SerializedName(value = "programName")
    val programName: String = "",
    @SerializedName(value = "audioName")
    val audioName: String = "",
    @SerializedName(value = "presenterName")
    val presenterName: String = "",
    @SerializedName(value = "audioLength")
    val audioLength: Int = -1,
    @SerializedName(value = "programImage")
    val programImage: String = "",
    @SerializedName(value = "deviceType")
    val deviceType: String = "",
    @SerializedName(value = "audioImage")
    val audioImage: String = "",
    @SerializedName(value = "audioUrl")
    val audioUrl: AudioUrlEntity? = AudioUrlEntity(),
    @SerializedName(value = "audioSize")
    val audioSize: String = "",
    @SerializedName(value = "stationId")
    val stationId: String = "",
    @SerializedName(value = "tagRadioStationName")
    val tagRadioStationName: String = "",
    @SerializedName(value = "tagProgramName")
    val tagProgramName: String = "",
    @SerializedName(value = "tagSectionName")
    val tagSectionName: String = "",
    @SerializedName(value = "interestId")
    val interestId: String = "",
    var localUrl: String = "",

    var isPlaying: Boolean = false,
    var m2account: String = "",
    var idMiviRia: String = "",
    var userPreferencePlayerPosition: Long = 0L
) : Parcelable {

    // This is declared in the body, not the constructor. So it is left out of equals, hashCode,
    // toString, copy and the Parcel, and any copied or unparcelled instance starts without it.
    private var statePlayer: MutableLiveData<SERStateEntity>? = null
    // The first read creates the holder, so observers and updateStateBg share one instance. The
    // cast only narrows it to the read-only type.
    val state: LiveData<SERStateEntity>
        get() {
            initState()
            return statePlayer as LiveData<SERStateEntity>
        }

    // This is lazily created like statePlayer and is also not part of equality or parcelling.
    private var _playerPositionState: MutableLiveData<Long>? = null
    val playerPositionState: LiveData<Long>
        get() {
            initPositionState()
            return _playerPositionState as LiveData<Long>
        }

    // This locks on the entity itself, so two threads racing here cannot each create a holder.
    // Otherwise an observer could attach to one holder while values are posted to the other.
    private fun initState() {
        synchronized(this) {
            if (statePlayer == null) {
                statePlayer = MutableLiveData()
            }
        }
    }

    // This uses the same lock and check as initState, applied to the position holder.
    private fun initPositionState() {
        synchronized(this) {
            if (_playerPositionState == null) {
                _playerPositionState = MutableLiveData()
            }
        }
    }

    // The write order is the wire format. It must stay identical to the read order in
    // ZalvoTraCreator, or every later field is read from the wrong slot.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeString(audioId)
        parcel.writeString(programId)
        parcel.writeString(publicationDateStart)
        parcel.writeString(programName)
        parcel.writeString(audioName)
        parcel.writeString(presenterName)
        // -1 is the default when no length is known, and it is written as-is.
        parcel.writeInt(audioLength)
        parcel.writeString(programImage)
        parcel.writeString(deviceType)
        parcel.writeString(audioImage)
        // writeParcelable accepts a null audioUrl, and readParcelable then returns null for it.
        parcel.writeParcelable(audioUrl, flags)
        parcel.writeString(audioSize)
        parcel.writeString(stationId)
        parcel.writeString(tagRadioStationName)
        parcel.writeString(tagProgramName)
        parcel.writeString(tagSectionName)
        parcel.writeString(interestId)
        parcel.writeString(localUrl)
        // The flag is stored as 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeString(m2account)
        parcel.writeString(idMiviRia)
        parcel.writeLong(userPreferencePlayerPosition)
    }

    // Uses nothing from this instance. isPlaying, m2account, idMiviRia and
    // userPreferencePlayerPosition keep their defaults in every result.
    fun mapAudioEntity(item: List<AudioEntity>): List<ZalvoTraEntity> {
        // Each input item gives exactly one result in the same order, so an empty list gives an
        // empty list.
        return item.map { audio ->
            return@map ZalvoTraEntity(
                sectionId = audio.sectionId,
                audioId = audio.audioId,
                programId = audio.programId,
                publicationDateStart = audio.publicationDateStart,
                programName = audio.programName,
                audioName = audio.audioName,
                presenterName = audio.presenterName,
                audioLength = audio.audioLength,
                programImage = audio.programImage,
                deviceType = audio.deviceType,
                audioImage = audio.audioImage,
                audioUrl = audio.audioUrl,
                audioSize = audio.audioSize,
                stationId = audio.stationId,
                tagRadioStationName = audio.tagRadioStationName,
                tagProgramName = audio.tagProgramName,
                tagSectionName = audio.tagSectionName,
                interestId = audio.interestId,
                localUrl = audio.localUrl
            )
        }
    }

    // Only nine fields come from the source. sectionId, programId, programImage, stationId and the
    // tag fields keep their empty defaults. For example, a lastAudio.size of 2048 becomes
    // audioSize "2048", and a null name or author becomes "".
    fun mapMiviRia(item: List<MiviRiaParametersEntity>): List<ZalvoTraEntity> {
        return item.map { miviRia ->
            return@map ZalvoTraEntity(
                audioId = miviRia.lastAudio.idref,
                publicationDateStart = miviRia.lastAudio.publicationDateStart,
                programName = miviRia.name ?: "",
                audioName = miviRia.lastAudio.name,
                presenterName = miviRia.author ?: "",
                audioLength = miviRia.lastAudio.length,
                audioImage = getPodcastImagepodcast(miviRia.images),
                audioUrl = AudioUrlEntity(miviRia.lastAudio.url),
                audioSize = miviRia.lastAudio.size.toString(),
            )
        }
    }

    // Prefers the "podcast-image" entry, then the first image, else an empty URL.
    private fun getPodcastImagepodcast(images: List<Image>?): String =
        images?.firstOrNull { image -> image.type == "podcast-image" }?.url
            ?: images?.getOrNull(0)?.url ?: ""

    // postValue can be called from any thread. LiveData delivers on the main thread, and if
    // several posts happen before dispatch, only the last one is seen.
    fun updatePlayerPosition(position: Long) {
        initPositionState()
        _playerPositionState?.postValue(position)
    }

    // This follows the same lazy-create-then-post path as updatePlayerPosition, with the same
    // main-thread delivery.
    fun updateStateBg(value: SERStateEntity) {
        initState()
        statePlayer?.postValue(value)
    }

    // Zero means the parcelled data carries no file descriptors.
    override fun describeContents(): Int = 0

    class ZalvoTraCreator: Parcelable.Creator<ZalvoTraEntity> {
        /**
         * The reads mirror writeToParcel's order exactly. Each !! throws if a string slot holds
         * null, which the writer never produces because all written strings come from non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel): ZalvoTraEntity =
            ZalvoTraEntity(
                sectionId = parcel.readString()!!,
                audioId = parcel.readString()!!,
                programId = parcel.readString()!!,
                publicationDateStart = parcel.readString()!!,
                programName = parcel.readString()!!,
                audioName = parcel.readString()!!,
                presenterName = parcel.readString()!!,
                audioLength = parcel.readInt(),
                programImage = parcel.readString()!!,
                deviceType = parcel.readString()!!,
                audioImage = parcel.readString()!!,
                audioUrl = parcel.readParcelable<AudioUrlEntity>(ZalvoTraEntity::class.java.classLoader),
                audioSize = parcel.readString()!!,
                stationId = parcel.readString()!!,
                tagRadioStationName = parcel.readString()!!,
                tagProgramName = parcel.readString()!!,
                tagSectionName = parcel.readString()!!,
                interestId = parcel.readString()!!,
                localUrl = parcel.readString()!!,
                isPlaying = parcel.readInt() != 0,
                m2account = parcel.readString()!!,
                idMiviRia = parcel.readString()!!,
                userPreferencePlayerPosition = parcel.readLong(),
        )

        /**
         * The array is filled with nulls; the Parcel framework fills in the elements.
         */
        override fun newArray(size: Int): Array<ZalvoTraEntity?> = arrayOfNulls(size)
    }

    // @JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism looks
    // for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalvoTraEntity> = ZalvoTraCreator()
    }
}
