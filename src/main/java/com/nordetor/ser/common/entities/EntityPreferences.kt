package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import androidx.annotation.Keep

@Keep
class EntityPreferences(
    @JsonFieldName("_Result") val result: ArrayList<Any>,
    @JsonFieldName("_Output") val output: PrefOutputX
)
