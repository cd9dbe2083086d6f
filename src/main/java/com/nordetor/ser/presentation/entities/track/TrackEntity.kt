/*
 * Holds a track's editable title and subtitle text, marked @Keep.
 */
package com.nordetor.ser.presentation.entities.track

import androidx.annotation.Keep

@Keep
data class TrackEntity(
    var title: String,
    var subtitle: String,
)
