/*
 * Flat description of one audio item: ids linking it to a program and station, display names, an
 * image, its URL entity and tag names. Every field has a default, so partial construction works.
 */
package com.nordetor.ser.data.audio.datasource

import androidx.annotation.Keep

import com.nordetor.serdata.entities.audio.AudioUrlEntity

@Keep
data class Audio(
    val audioId: String = "",
    val programId: String = "",
    val stationId: String = "",
    val audioName: String = "",
    val presenterName: String = "",
    val programName: String = "",
    val audioImage: String = "",
    val audioUrl: AudioUrlEntity = AudioUrlEntity(),
    val tagRadioStationName: String = "",
    val tagProgramName: String = "",
    val tagSectionName: String = ""
)
