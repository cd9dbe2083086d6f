package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling for all four fields, each defaulting to an empty string.
 */
@Parcelize
data class Interest(
    @b_2("id") val id : String = "",
    @b_2("normalizedId") val normalizedId : String = "",
    @b_2("productId") val productId : String = "",
    @b_2("description") val description : String = ""
) : Parcelable
