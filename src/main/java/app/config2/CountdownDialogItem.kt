package app.config2

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Maps the JSON keys active, countdown and text; no range is checked here.
 */
data class CountdownDialogItem(
    @field:JsonFieldName("active") val active: Boolean,
    @field:JsonFieldName("countdown") val countdown: Int,
    @field:JsonFieldName("text") val text: String
)
