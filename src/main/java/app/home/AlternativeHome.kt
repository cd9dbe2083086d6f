/*
 * Firebase model of an alternative home stream; all-default parameters give the no-argument
 * constructor deserialization needs.
 */
package app.home

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class AlternativeHome(
    val description: String = "Alternative HOME",
    val streamingId: String = "001000",
    val streamingName: String = "Example Radio",
    val streamingUrl: String = "https://radio.example/live"
)
