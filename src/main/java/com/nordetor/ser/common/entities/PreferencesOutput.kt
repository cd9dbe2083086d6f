/*
 * Maps the portal and operation strings of the Output object, and its Entity object as
 * EntityPreferences.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class PreferencesOutput(
    @SerializedName("portal")
    val portal: String,
    @SerializedName("operation")
    val operation: String,
    @SerializedName("Entity")
    val entity: EntityPreferences
)
