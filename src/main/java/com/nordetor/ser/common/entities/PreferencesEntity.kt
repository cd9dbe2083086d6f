package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import androidx.annotation.Keep

/**
 * Only wraps the JSON "Output" object and holds no other data.
 */
@Keep
class PreferencesEntity(
    @JsonFieldName("Output")
    val output: PreferencesOutput
)
