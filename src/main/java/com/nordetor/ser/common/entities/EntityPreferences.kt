/*
 * Gson target that maps the JSON keys _Result and _Output to result and output.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class EntityPreferences(
    @SerializedName("_Result") val result: ArrayList<Any>,
    @SerializedName("_Output") val output: PrefOutputX
)
