package playerstate

/**
 * What a video or audio player view reports to its listener. Status events say what the player
 * is doing (playing, paused, progress, ended); playback events are requests and ad milestones
 * the view itself reacts to before passing them on.
 */
sealed class PlayerEvent {

    /** The player's status. */
    sealed class StatusEvent : PlayerEvent()

    /** A start, a play request or an ad milestone. */
    sealed class PlaybackEvent : PlayerEvent()

    object Playing : StatusEvent()
    object Paused : StatusEvent()
    object Stopped : StatusEvent()
    object Ended : StatusEvent()
    object Finished : StatusEvent()
    object Completed : StatusEvent()
    object Loaded : StatusEvent()
    object Refreshed : StatusEvent()
    object AdEnded : StatusEvent()

    /**
     * The position and length of the media in milliseconds; [start] is the length too (the seek
     * bar's maximum).
     */
    data class Progress(val position: Int, val duration: Int) : StatusEvent() {
        val start: Int
            get() = duration
    }

    object Started : PlaybackEvent()
    object PlayRequested : PlaybackEvent()
    object AdLoaded : PlaybackEvent()
    object AdsCompleted : PlaybackEvent()
    object AdFailed : PlaybackEvent()
    data class AdStarted(val adName: String?) : PlaybackEvent()
    data class AdSkipped(val adName: String?) : PlaybackEvent()

    /** The play button of a list row was pressed. */
    object Play : PlayerEvent()

    /** A queued UI task ran. */
    object Dispatched : PlayerEvent()

    /** The player's content must be reloaded. */
    object Refresh : PlayerEvent()
}
