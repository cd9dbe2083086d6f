package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName as JsonFieldName

import androidx.annotation.Keep

/**
 * Maps the Spanish JSON keys IdAuto, Tipo, Nombre and Descripcion to English properties.
 */
@Keep
data class Preference(
    @JsonFieldName("IdAuto")
    val idAuto: String,
    @JsonFieldName("Tipo")
    val type: String,
    @JsonFieldName("Nombre")
    var name: String,
    @JsonFieldName("Descripcion")
    var description: String
)
