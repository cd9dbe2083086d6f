/*
 * Maps the JSON key Preferencias to a list of Preference and the key Titulares to a single
 * Preference.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class PrefOutputX(
    @SerializedName("Preferencias")
    var preferences: ArrayList<Preference>,
    @SerializedName("Titulares")
    val titular: Preference
)
