/*
 * Gson model for a login reply's Output object: portal and operation strings plus the nested
 * Entity payload.
 */
package com.nordetor.serdata.entities.login

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class Output(
    @SerializedName("portal")
    val portal: String,
    @SerializedName("operation")
    val operation: String,
    @SerializedName("Entity")
    val entity: Entity
)
