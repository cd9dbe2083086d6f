package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName as JsonFieldName
import androidx.annotation.Keep

/**
 * lastProgram and podcastId have no defaults, so every constructor call must pass them, even as
 * null. The JSON key "programId" fills id, and "completeHours" fills hourMin, whose default is
 * true.
 */
@Keep
data class ProgramDetailEntity(
    @JsonFieldName("programId")
    val id: String = "",
    @JsonFieldName("radioStationId")
    val radioStationId: String = "",
    @JsonFieldName("name")
    val name: String = "",
    @JsonFieldName("normalizedName")
    val normalizedName: String = "",
    @JsonFieldName("radioStationNormalizedName")
    val radioStationNormalizedName: String = "",
    @JsonFieldName("description")
    val description: String = "",
    @JsonFieldName("shortDescription")
    val shortDescription: String = "",
    @JsonFieldName("image")
    val image: String = "",
    @JsonFieldName("interests")
    val interests: List<InterestsEntity> = emptyList(),
    @JsonFieldName("deviceType")
    val deviceType: String = "",
    @JsonFieldName("lastProgram")
    val lastProgram: LastProgramEntity?,
    @JsonFieldName("presenters")
    val presenters: List<PresenterEntity> = emptyList(),
    @JsonFieldName("videos")
    val videos: ArrayList<VideoEntity> = arrayListOf(),
    @JsonFieldName("audios")
    val audios: ArrayList<AudioEntity> = arrayListOf(),
    @JsonFieldName("podcasts")
    val podcasts: List<AudioEntity> = emptyList(),
    @JsonFieldName("email")
    val email: String = "",
    @JsonFieldName("whatsapp")
    val whatsapp: String = "",
    @JsonFieldName("podcastId")
    val podcastId: String?,
    @JsonFieldName("haveAudioPodcasts")
    val haveAudioPodcasts: Boolean = false,
    @JsonFieldName("completeHours")
    val hourMin: Boolean = true
)
