/*
 * Holds one playlist audio with its play, load, pause and download flags, two string fields and a
 * time value, and parcels them field by field. Equality and hashing use only the audio's id, so
 * models that differ only in their flags count as the same item. The LiveData fields sit outside
 * the constructor, so they are neither parceled nor compared, and a model read back from a parcel
 * gets fresh, empty ones. It also builds the entry used by the contextual dialog.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData

import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.serdata.entities.player.state.SERStateEntity

data class MyPlaylistAudioModel(
    val audio: AudioEntity,
    var isPlaying: Boolean,
    val isLoading: Boolean,
    val isPause: Boolean,
    var isDownloaded: Boolean,
    var m2Account: String,
    var idMiviRiaStr: String,
    var audioSdkTime: Long
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MyPlaylistAudioModel> {
            /**
             * Reads fields in exactly the order writeToParcel writes them: the audio, four ints as
             * booleans (non-zero is true), two strings, then a long. The !! throws if a string
             * slot holds null.
             */
            override fun createFromParcel(parcel: Parcel) = MyPlaylistAudioModel(
                AudioEntity.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!, parcel.readString()!!,
                parcel.readLong()
            )
        override fun newArray(size: Int): Array<MyPlaylistAudioModel?> = arrayOfNulls(size)
    }

    /**
     * Starts null and stays null after unparceling, since it is not written to the parcel.
     */
    var audioSdkTimeLive: MutableLiveData<Long>? = null

    val downloadProgress = MutableLiveData<DownloadProgressEntity>()
    val playerState = MutableLiveData<SERStateEntity>()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this field order in step with createFromParcel. A new field must be added to both, at
     * the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        audio.writeToParcel(parcel, flags)
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (isPause) 1 else 0)
        parcel.writeInt(if (isDownloaded) 1 else 0)
        parcel.writeString(m2Account)
        parcel.writeString(idMiviRiaStr)
        parcel.writeLong(audioSdkTime)
    }

    /**
     * Replaces the data class equality so that only audio.audioId is compared, which matches
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MyPlaylistAudioModel

        if (audio.audioId != other.audio.audioId) return false

        return true
    }

    override fun hashCode(): Int {
        return audio.audioId.hashCode()
    }

    /**
     * typeElement is always "audio" and type always 0. duration is audioLength turned into text.
     */
    fun toContextualDialogViewEntry(
        audioItemContextualItemList: List<ContextualItem>
    ): ContextualDialogViewEntry = ContextualDialogViewEntry(
        id = audio.audioId,
        idProgram = audio.programId,
        title = audio.audioName,
        urlImage = audio.audioImage,
        duration = audio.audioLength.toString(),
        options = audioItemContextualItemList,
        typeElement = "audio",
        type = 0,
        audioUrl = audio.audioUrl.audioUrl,
        tfpUrl = audio.audioUrl.tfpUrl,
        audioPublicationDate = audio.publicationDateStart,
        tagRadioStationName = audio.tagRadioStationName,
        tagProgramName = audio.tagProgramName,
        tagSectionName = audio.tagSectionName
    )
}
