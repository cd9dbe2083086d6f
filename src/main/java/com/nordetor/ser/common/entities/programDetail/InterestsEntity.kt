package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Kept from shrinking like MiviRiaEntity; both id and description default to empty.
 */
@Keep
@Parcelize
data class InterestsEntity(
    @b_2("id") val id: String = "",
    @b_2("description") val description: String = "",
) : Parcelable
