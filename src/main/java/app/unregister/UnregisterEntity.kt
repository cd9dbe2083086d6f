package app.unregister

/**
 * Reads the JSON key "Output". Only this field reaches the success listener.
 */
data class UnregisterEntity(
    @JsonFieldName("Output") val output: PlayerEvents
)
