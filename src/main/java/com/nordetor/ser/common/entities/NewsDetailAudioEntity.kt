/*
 * Holds one audio item's ids, URLs, title, date, duration and tag names, plus a LiveData for
 * download progress. It can become an AudioEntity for the domain layer or a
 * ContextualDialogViewEntry for the contextual dialog, and it travels between Android components
 * as a Parcelable. equals, hashCode, toString and the parcel all cover the same twelve constructor
 * fields, and progressDownload is in none of them. writeToParcel and createFromParcel must keep
 * the same field order, or fields are read into the wrong slots.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData

import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.serdata.entities.audio.AudioUrlEntity

/**
 * Empty strings and a duration of -1 are the "unset" defaults that isInitialized tests for. Every
 * field is a var, so callers may fill an instance in step by step.
 */
data class NewsDetailAudioEntity(var id: String = "",
                                 var idProgram: String = "",
                                 var url: String = "",
                                 var urlTfp: String = "",
                                 var title: String = "",
                                 var date: String = "",
                                 var duration: Long = -1,
                                 var stationId: String = "",
                                 var isPlaying: Boolean = false,
                                 var tagRadioStationName: String = "",
                                 var tagProgramName: String = "",
                                 var tagSectionName: String = "") : Parcelable {

    /**
     * This is declared in the body, so equals, hashCode, toString and the parcel ignore it. After
     * a parcel round trip the copy gets a new MutableLiveData with no value.
     */
    val progressDownload = MutableLiveData<DownloadProgressEntity>()

    override fun toString(): String {
        return "NewsDetailAudioEntity(id=$id, idProgram=$idProgram, url=$url, urlTfp=$urlTfp, title=$title, date=$date, duration=$duration, stationId=$stationId, isPlaying=$isPlaying, tagRadioStationName=$tagRadioStationName, tagProgramName=$tagProgramName, tagSectionName=$tagSectionName)"
    }

    /**
     * A default instance gives false. A duration of 0 counts as set, because only -1 is rejected.
     * id, urlTfp and stationId are not checked.
     */
    val isInitialized: Boolean
        get() = url.isNotEmpty() && title.isNotEmpty() && date.isNotEmpty() && duration!=-1L

    /**
     * The Long duration is narrowed with toInt, so 95L becomes 95 and the unset -1 stays -1.
     * isPlaying and the three tag names are not carried over.
     */
    fun toDomain(): AudioEntity {
        return AudioEntity(audioId = this.id, programId = this.idProgram, publicationDateStart = this.date, audioName = this.title, audioLength = this.duration.toInt(), audioUrl = AudioUrlEntity(audioUrl = this.url, tfpUrl = this.urlTfp), stationId = this.stationId)
    }

    /**
     * duration is the duration as a decimal string, e.g. 95 gives "95" and the unset value gives "-1".
     */
    fun toView(options: List<ContextualItem>): ContextualDialogViewEntry {
        // stationId is passed as radioStation, and typeElement is always the literal "audio".
        return ContextualDialogViewEntry(id = this.id, idProgram = this.idProgram,
                title = this.title, audioPublicationDate = this.date, duration = this.duration.toString(), radioStation = this.stationId, options = options, audioUrl = this.url, tfpUrl = this.urlTfp, typeElement = "audio")
    }

    /**
     * isPlaying is compared too, so the same audio in a playing copy and a stopped copy is not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsDetailAudioEntity) return false

        if (id != other.id) return false
        if (idProgram != other.idProgram) return false
        if (url != other.url) return false
        if (urlTfp != other.urlTfp) return false
        if (title != other.title) return false
        if (date != other.date) return false
        if (duration != other.duration) return false
        if (stationId != other.stationId) return false
        if (isPlaying != other.isPlaying) return false
        if (tagRadioStationName != other.tagRadioStationName) return false
        if (tagProgramName != other.tagProgramName) return false
        if (tagSectionName != other.tagSectionName) return false

        return true
    }

    /**
     * The fields are folded with multiplier 31 in the same order and set as equals, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + idProgram.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + urlTfp.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + stationId.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + tagRadioStationName.hashCode()
        result = 31 * result + tagProgramName.hashCode()
        result = 31 * result + tagSectionName.hashCode()
        return result
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * isPlaying is written as an int, 1 or 0, and createFromParcel turns it back with != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(idProgram)
        dest.writeString(url)
        dest.writeString(urlTfp)
        dest.writeString(title)
        dest.writeString(date)
        dest.writeLong(duration)
        dest.writeString(stationId)
        dest.writeInt(if(isPlaying) 1 else 0)
        dest.writeString(tagRadioStationName)
        dest.writeString(tagProgramName)
        dest.writeString(tagSectionName)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<NewsDetailAudioEntity>{
        /**
         * The reads follow the write order exactly. The !! calls hold for parcels made by
         * writeToParcel, because every field it writes is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel): NewsDetailAudioEntity {
            return NewsDetailAudioEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        /**
         * Returns an array of the given size filled with nulls, for the framework to fill in.
         */
        override fun newArray(size: Int): Array<NewsDetailAudioEntity?> {
            return arrayOfNulls(size)
        }
    }


}
