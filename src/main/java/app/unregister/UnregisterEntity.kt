package app.unregister

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Reads the JSON key "Output". Only this field reaches the success listener.
 */
data class UnregisterEntity(
    @JsonFieldName("Output") val output: CheckSubsOutput
)
