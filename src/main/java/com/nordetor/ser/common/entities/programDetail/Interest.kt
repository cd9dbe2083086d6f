/*
 * Holds one interest record mapped by Gson from the JSON keys id, normalizedId, productId and
 * description; every field defaults to an empty string.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Interest(
    @SerializedName("id") val id : String = "",
    @SerializedName("normalizedId") val normalizedId : String = "",
    @SerializedName("productId") val productId : String = "",
    @SerializedName("description") val description : String = ""
) : Parcelable
