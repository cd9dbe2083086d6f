/*
 * Gson model with two optional localized texts: last programs and special card.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class SpecialNewsTextItem(
    @field:SerializedName("last_programs") val lastPrograms: NameItem?,
    @field:SerializedName("special_card") val specialCard: NameItem?
)
