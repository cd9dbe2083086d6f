package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import androidx.annotation.Keep

/**
 * Matching uses the JSON key strings as written, such as "isAlterntive",
 * "radioStationNormalizedName" and "programNormalizedName", not the Kotlin property names.
 */
@Keep
data class GrillEntity (@JsonFieldName("id") val id: String,
                        @JsonFieldName("dateStart") val dateStart: String,
                        @JsonFieldName("dateEnd") val dateEnd: String,
                        @JsonFieldName("radioStationId") val radioStationId: String,
                        @JsonFieldName("radioStationNormalizedName") val radioStationNormalized: String,
                        @JsonFieldName("programId") val programId: Int,
                        @JsonFieldName("sectionId") val sectionId: Int,
                        @JsonFieldName("isPlaying") val isPlaying: Boolean,
                        @JsonFieldName("description") val description: String,
                        @JsonFieldName("comment") val comment: String,
                        @JsonFieldName("emissionType") val emissionType: String,
                        @JsonFieldName("priority") val priority: Int,
                        @JsonFieldName("urlHttp") val urlHttp: String?,
                        @JsonFieldName("urlRtsp") val urlRtsp: String?,
                        @JsonFieldName("urlVideo") val urlVideo: String?,
                        @JsonFieldName("startTimeVideo") val startTimeVideo: String?,
                        @JsonFieldName("endTimeVideo") val endTimeVideo: String?,
                        @JsonFieldName("presenter") val presenter: String,
                        @JsonFieldName("programNormalizedName") val normalizedName: String?,
                        @JsonFieldName("audios") val audios: List<AudioEntity>,
                        @JsonFieldName("idCollection") val idCollection: String,
                        @JsonFieldName("lowDelay") var lowDelay: Boolean,
                        @JsonFieldName("isPast") val isPast: Boolean,
                        @JsonFieldName("isAlterntive") val isAlternative: Boolean,
                        @JsonFieldName("programScheduleImage") val programScheduleImage: String)
