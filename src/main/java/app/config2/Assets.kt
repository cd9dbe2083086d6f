package app.config2

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Each property is read from the JSON key named in its annotation.
 */
data class Assets(
    @field:JsonFieldName("logo") val logo: String
)
