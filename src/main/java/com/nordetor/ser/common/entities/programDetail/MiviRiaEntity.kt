/*
 * Wraps a single webUrl string read from JSON; @Keep keeps it from shrinking, and it is
 * parcelable.
 */
package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MiviRiaEntity(
    @SerializedName("webUrl")
    val webUrl: String = "",
) : Parcelable
