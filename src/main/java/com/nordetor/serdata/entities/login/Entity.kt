/*
 * Gson model holding an untyped list under "_Result" and an untyped value under "_Output".
 */
package com.nordetor.serdata.entities.login

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class Entity(
    @SerializedName("_Result")
    val result: List<Any>,
    @SerializedName("_Output")
    val output: Any
)
