package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import androidx.annotation.Keep

/**
 * The "Entity" key maps to EntityPreferences. Portal and operation stay plain strings.
 */
@Keep
class PreferencesOutput(
    @JsonFieldName("portal")
    val portal: String,
    @JsonFieldName("operation")
    val operation: String,
    @JsonFieldName("Entity")
    val entity: EntityPreferences
)
