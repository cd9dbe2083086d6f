package app.unregister

import com.google.gson.annotations.SerializedName

/**
 * Gson model whose single field is read from the JSON key Output.
 */
data class UnregisterEntity(
    @SerializedName("Output") val output: CheckSubsOutput
)
