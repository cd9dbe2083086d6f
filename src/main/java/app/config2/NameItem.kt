/*
 * Gson model that holds the Spanish and Catalan versions of one name.
 */
package app.config2

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class NameItem(
    @field:SerializedName("es") val es: String?,
    @field:SerializedName("ca") val ca: String?
) {
    /**
     * A Catalan locale gets ca, and any other language gets es. A null choice yields an empty
     * string.
     */
    fun getLocalizedName(): String = when (Locale.getDefault().language) {
        "ca" -> ca.orEmpty()
        "es" -> es.orEmpty()
        else -> es.orEmpty()
    }
}
