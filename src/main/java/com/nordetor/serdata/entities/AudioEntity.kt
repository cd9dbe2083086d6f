package com.nordetor.serdata.entities

import com.google.gson.annotations.SerializedName as b_2

import androidx.annotation.Keep

/**
 * Mirrors AudioDomainEntity field for field, and build copies each value across unchanged.
 */
@Keep
data class AudioEntity(
    @b_2("id")
    val id: String,
    @b_2("image")
    val image: String,
    @b_2("url")
    val url: String,
    @b_2("title")
    val title: String,
    @b_2("duration")
    val duration: Long,
    @b_2("tagRadioStationName")
    val tagRadioStationName: String,
    @b_2("tagProgramName")
    val tagProgramName: String,
    @b_2("tagSectionName")
    val tagSectionName: String
)
