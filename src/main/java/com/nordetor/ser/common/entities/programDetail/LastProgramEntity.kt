package com.nordetor.ser.common.entities.programDetail

import androidx.annotation.Keep
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class LastProgramEntity(
    @JsonFieldName("audioId")
    val audioId: String = "",
    @JsonFieldName("publicationDateStart")
    val publicationDateStart: String = "",
    @JsonFieldName("audioName")
    val audioName: String = "",
    @JsonFieldName("audioLength")
    val audioLength: String = "",
    @JsonFieldName("audioSize")
    val audioSize: String = "",
    @JsonFieldName("audioImage")
    val audioImage: String = "",
    @JsonFieldName("interestId")
    val interestId: String = "",
    @JsonFieldName("audioUrl")
    val audioUrl: AudioUrlEntity = AudioUrlEntity(),
    @JsonFieldName("stationId")
    val stationId: String = "",
    @JsonFieldName("tagRadioStationName")
    val tagRadioStationName: String = "",
    @JsonFieldName("tagProgramName")
    val tagProgramName: String = "",
    @JsonFieldName("tagSectionName")
    val tagSectionName: String = "",
    @JsonFieldName("programId")
    val programId: String = "",
    @JsonFieldName("sectionId")
    val sectionId: String = ""
)
