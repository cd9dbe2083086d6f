package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName as b_2
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MiviRiaEntity(
    @b_2("webUrl")
    val webUrl: String = "",
) : Parcelable
