/*
 * Serializable config holding an app id and client token, each defaulting to empty when absent
 * from decoded input.
 */
package com.nordetor.ser.data.news.service.socialnetworks

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FacebookConfigDTO(
    val appId: String = "",
    val clientToken: String = ""
)
