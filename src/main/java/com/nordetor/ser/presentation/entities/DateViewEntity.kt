/*
 * A selected day with its display text and a today flag.
 */
package com.nordetor.ser.presentation.entities

import androidx.annotation.Keep

@Keep
data class DateViewEntity(
    var daySelected: String,
    var dateBeauty: String = "",
    var isToday: Boolean = false
)
