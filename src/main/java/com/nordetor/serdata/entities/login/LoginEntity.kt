/*
 * Gson root of a login reply, mapping its "Output" key to Output.
 */
package com.nordetor.serdata.entities.login

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class LoginEntity(
    @SerializedName("Output")
    val output: Output
)
