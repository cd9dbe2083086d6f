/*
 * Pairs an image type with its url; both are nullable, default to empty strings, and are
 * parcelable.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    @SerializedName("type") val type: String? = "",
    @SerializedName("url") val url: String? = ""
) : Parcelable
