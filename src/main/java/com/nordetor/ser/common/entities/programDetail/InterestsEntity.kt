package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Kept from shrinking like MiviRiaEntity; both id and description default to empty.
 */
@Keep
@Parcelize
data class InterestsEntity(
    @SerializedName("id") val id: String = "",
    @SerializedName("description") val description: String = "",
) : Parcelable
