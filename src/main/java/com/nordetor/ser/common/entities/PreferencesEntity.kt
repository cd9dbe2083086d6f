/*
 * Wraps the JSON Output object, which is parsed as PreferencesOutput.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class PreferencesEntity(
    @SerializedName("Output")
    val output: PreferencesOutput
)
