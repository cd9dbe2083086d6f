package app.config2

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both names are nullable, so either key may be absent from the JSON.
 */
data class SpecialNewsTextItem(
    @field:JsonFieldName("last_programs") val lastPrograms: NameItem?,
    @field:JsonFieldName("special_card") val specialCard: NameItem?
)
