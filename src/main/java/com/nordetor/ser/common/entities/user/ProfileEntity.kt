/*
 * Wraps one FavouriteEntity, which defaults to an empty instance, so no-argument construction
 * works.
 */
package com.nordetor.ser.common.entities.user

import androidx.annotation.Keep

import annotations.EntityMarker

@EntityMarker
@Keep
data class ProfileEntity (

    val favourite: FavouriteEntity = FavouriteEntity()

)
