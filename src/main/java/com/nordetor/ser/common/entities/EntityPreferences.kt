package com.nordetor.ser.common.entities

import serialization.JsonFieldName

import androidx.annotation.Keep

@Keep
class EntityPreferences(
    @JsonFieldName("_Result") val result: ArrayList<Any>,
    @JsonFieldName("_Output") val output: PrefOutputX
)
