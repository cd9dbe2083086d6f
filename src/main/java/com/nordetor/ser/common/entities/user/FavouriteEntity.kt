/*
 * Data holder pairing a list of radio stations with a single station; both have defaults, so it
 * can be built without arguments.
 */
package com.nordetor.ser.common.entities.user

import androidx.annotation.Keep

import annotations.EntityMarker

import com.nordetor.serdata.entities.radioStation.RadioStationEntity

@EntityMarker
@Keep
data class FavouriteEntity (

    val radioStations: List<RadioStationEntity> = emptyList(),
    val radioStation: RadioStationEntity = RadioStationEntity()
)
