/*
 * Maps one JSON preference entry. IdAuto and Tipo are fixed after parsing, while Nombre and
 * Descripcion can be reassigned.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class Preference(
    @SerializedName("IdAuto")
    val idAuto: String,
    @SerializedName("Tipo")
    val type: String,
    @SerializedName("Nombre")
    var name: String,
    @SerializedName("Descripcion")
    var description: String
)
