package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Entidad de podcast con la información detallada para el modelo
 */
@Keep
data class MelvaTraEntity(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("productId")
    val productId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("image")
    val imageUrl: String? = "",
    @SerializedName("podcastImage")
    val podcastImage: String? = "",
    @SerializedName("presenter")
    val presenter: String = "",
    @SerializedName("author")
    val author: String = "",
    @SerializedName("programId")
    val programId: Int = 0,
    @SerializedName("lastAudio")
    val lastAudio: AudioEntity?,
    @SerializedName("programType")
    val programType: String = "",
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("normalizedName")
    val normalizedName: String? = "",
    @SerializedName("primary")
    val primary: Boolean = false,
    @SerializedName("interest")
    val interests: List<InterestsEntity> = listOf(),
    @SerializedName("thematicInterest")
    val thematicInterest: List<InterestsEntity> = listOf(),
    @SerializedName("defaultAdUnit")
    val defaultAdUnit: String? = ""

)
