package app.detail.audio

/**
 * What the detail lists know of the player: [Content] names the loaded content (the audio URL the
 * rows compare with their own), the player's state (one of the STATE_ values) and whether it is
 * playing. The rows show pause for their own content while it plays, and play otherwise.
 */
sealed class PlayerState {

    data class Content(
        val content: String,
        val state: Int,
        val isPlaying: Boolean
    ) : PlayerState()

    companion object {
        /** Nothing loaded. */
        const val STATE_IDLE = 1
        /** Loading or waiting for data. */
        const val STATE_BUFFERING = 2
        /** Ready to play from the current position. */
        const val STATE_READY = 3
        /** Played to the end. */
        const val STATE_ENDED = 4
    }
}
