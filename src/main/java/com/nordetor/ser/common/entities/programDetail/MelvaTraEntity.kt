package com.nordetor.ser.common.entities.programDetail

import com.google.gson.annotations.SerializedName as JsonFieldName
import androidx.annotation.Keep

/**
 * Entidad de podcast con la información detallada para el modelo
 */
@Keep
data class MelvaTraEntity(
    @JsonFieldName("id")
    val id: String = "",
    @JsonFieldName("productId")
    val productId: String = "",
    @JsonFieldName("name")
    val name: String = "",
    @JsonFieldName("description")
    val description: String = "",
    @JsonFieldName("image")
    val imageUrl: String? = "",
    @JsonFieldName("podcastImage")
    val podcastImage: String? = "",
    @JsonFieldName("presenter")
    val presenter: String = "",
    @JsonFieldName("author")
    val author: String = "",
    @JsonFieldName("programId")
    val programId: Int = 0,
    @JsonFieldName("lastAudio")
    val lastAudio: AudioEntity?,
    @JsonFieldName("programType")
    val programType: String = "",
    @JsonFieldName("active")
    val active: Boolean = false,
    @JsonFieldName("normalizedName")
    val normalizedName: String? = "",
    @JsonFieldName("primary")
    val primary: Boolean = false,
    @JsonFieldName("interest")
    val interests: List<InterestsEntity> = listOf(),
    @JsonFieldName("thematicInterest")
    val thematicInterest: List<InterestsEntity> = listOf(),
    @JsonFieldName("defaultAdUnit")
    val defaultAdUnit: String? = ""

)
