package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * The JSON keys are Spanish ("Preferencias", "Titulares") and differ from the property names.
 */
@Keep
class PrefOutputX(
    @JsonFieldName("Preferencias")
    var preferences: ArrayList<Preference>,
    @JsonFieldName("Titulares")
    val titular: Preference
)
