/*
 * Holds the logo string that Gson reads from a "logo" JSON field.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class Assets(
    @field:SerializedName("logo") val logo: String
)
