package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike sibling entities, these fields are nullable, so callers must handle null as well as
 * empty.
 */
@Parcelize
data class Image(
    @b_2("type") val type: String? = "",
    @b_2("url") val url: String? = ""
) : Parcelable
