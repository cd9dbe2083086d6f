/*
 * Maps a JSON record about the latest program audio onto fields through Gson SerializedName keys,
 * with empty-string defaults. Unlike LastAudio, length and size arrive here as strings, and the
 * playback URL is a nested AudioUrlEntity object.
 */
package com.nordetor.ser.common.entities.programDetail

import androidx.annotation.Keep
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.google.gson.annotations.SerializedName

@Keep
data class LastProgramEntity(
    @SerializedName("audioId")
    val audioId: String = "",
    @SerializedName("publicationDateStart")
    val publicationDateStart: String = "",
    @SerializedName("audioName")
    val audioName: String = "",
    @SerializedName("audioLength")
    val audioLength: String = "",
    @SerializedName("audioSize")
    val audioSize: String = "",
    @SerializedName("audioImage")
    val audioImage: String = "",
    @SerializedName("interestId")
    val interestId: String = "",
    @SerializedName("audioUrl")
    val audioUrl: AudioUrlEntity = AudioUrlEntity(),
    @SerializedName("stationId")
    val stationId: String = "",
    @SerializedName("tagRadioStationName")
    val tagRadioStationName: String = "",
    @SerializedName("tagProgramName")
    val tagProgramName: String = "",
    @SerializedName("tagSectionName")
    val tagSectionName: String = "",
    @SerializedName("programId")
    val programId: String = "",
    @SerializedName("sectionId")
    val sectionId: String = ""
)
