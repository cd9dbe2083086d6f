package com.nordetor.ser.common.entities

import json.JsonFieldName

import androidx.annotation.Keep

/**
 * Only wraps the JSON "Output" object and holds no other data.
 */
@Keep
class PreferencesEntity(
    @JsonFieldName("Output")
    val output: PreferencesOutput
)
