package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Mirrors AudioDomainEntity field for field, and build copies each value across unchanged.
 */
@Keep
data class AudioEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("tagRadioStationName")
    val tagRadioStationName: String,
    @SerializedName("tagProgramName")
    val tagProgramName: String,
    @SerializedName("tagSectionName")
    val tagSectionName: String
)
