/*
 * Describes a timed program entry for a radio station as Gson reads it from JSON, and
 * @SerializedName ties each property to its JSON key. The start and end dates stay as strings, and
 * the stream and video URLs, the video times and the normalized program name may be null. Audio
 * items are held as a list of AudioEntity. Unlike CoverPhoto and SerCoverEntity, it is not
 * Parcelable.
 */
package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Three keys differ from their property names: radioStationNormalizedName, programNormalizedName
 * and isAlterntive. Those key strings must stay exactly as written to match the JSON. lowDelay is
 * the only var, so it is the one property that can change after parsing.
 */
@Keep
data class GrillEntity (@SerializedName("id") val id: String,
                        @SerializedName("dateStart") val dateStart: String,
                        @SerializedName("dateEnd") val dateEnd: String,
                        @SerializedName("radioStationId") val radioStationId: String,
                        @SerializedName("radioStationNormalizedName") val radioStationNormalized: String,
                        @SerializedName("programId") val programId: Int,
                        @SerializedName("sectionId") val sectionId: Int,
                        @SerializedName("isPlaying") val isPlaying: Boolean,
                        @SerializedName("description") val description: String,
                        @SerializedName("comment") val comment: String,
                        @SerializedName("emissionType") val emissionType: String,
                        @SerializedName("priority") val priority: Int,
                        @SerializedName("urlHttp") val urlHttp: String?,
                        @SerializedName("urlRtsp") val urlRtsp: String?,
                        @SerializedName("urlVideo") val urlVideo: String?,
                        @SerializedName("startTimeVideo") val startTimeVideo: String?,
                        @SerializedName("endTimeVideo") val endTimeVideo: String?,
                        @SerializedName("presenter") val presenter: String,
                        @SerializedName("programNormalizedName") val normalizedName: String?,
                        @SerializedName("audios") val audios: List<AudioEntity>,
                        @SerializedName("idCollection") val idCollection: String,
                        @SerializedName("lowDelay") var lowDelay: Boolean,
                        @SerializedName("isPast") val isPast: Boolean,
                        @SerializedName("isAlterntive") val isAlternative: Boolean,
                        @SerializedName("programScheduleImage") val programScheduleImage: String)
