/*
 * Describes a radio program's detail as Gson parses it from JSON. It combines text fields with
 * lists of interests, presenters, videos, audios and podcasts, plus an optional last program, and
 * it is not Parcelable.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * lastProgram and podcastId have no defaults, so there is no no-argument constructor. Without one,
 * Gson may build instances without these defaults, and a missing key can then leave a field null
 * or false, including hourMin. The JSON key programId fills id, and completeHours fills hourMin.
 */
@Keep
data class ProgramDetailEntity(
    @SerializedName("programId")
    val id: String = "",
    @SerializedName("radioStationId")
    val radioStationId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("normalizedName")
    val normalizedName: String = "",
    @SerializedName("radioStationNormalizedName")
    val radioStationNormalizedName: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("shortDescription")
    val shortDescription: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("interests")
    val interests: List<InterestsEntity> = emptyList(),
    @SerializedName("deviceType")
    val deviceType: String = "",
    @SerializedName("lastProgram")
    val lastProgram: LastProgramEntity?,
    @SerializedName("presenters")
    val presenters: List<PresenterEntity> = emptyList(),
    @SerializedName("videos")
    val videos: ArrayList<VideoEntity> = arrayListOf(),
    @SerializedName("audios")
    val audios: ArrayList<AudioEntity> = arrayListOf(),
    @SerializedName("podcasts")
    val podcasts: List<AudioEntity> = emptyList(),
    @SerializedName("email")
    val email: String = "",
    @SerializedName("whatsapp")
    val whatsapp: String = "",
    @SerializedName("podcastId")
    val podcastId: String?,
    @SerializedName("haveAudioPodcasts")
    val haveAudioPodcasts: Boolean = false,
    @SerializedName("completeHours")
    val hourMin: Boolean = true
)
