package com.nordetor.videoplayers.player

/**
 * What a video player reports to its screen. Status events come from the player surfaces (the
 * internal VideoView, the YouTube page, Dailymotion) through VideoPlayerHost; playback events come
 * from the IMA ad flow and the play button through AdvancedVideoPlayer.onPlaybackEvent. Both reach
 * the screen's PlayerEventListener.
 */
sealed class PlayerEvent {

    /** Reports of the player state. */
    sealed class StatusEvent : PlayerEvent()

    /** Steps of a playback request and of its ads. */
    sealed class PlaybackEvent : PlayerEvent()

    object Refreshed : StatusEvent()
    object Playing : StatusEvent()
    object Paused : StatusEvent()
    object Stopped : StatusEvent()
    object Loaded : StatusEvent()
    object Ended : StatusEvent()
    object Finished : StatusEvent()
    object Completed : StatusEvent()
    object AdEnded : StatusEvent()
    object FatalError : StatusEvent()
    object GenericError : StatusEvent()

    /** Position and total length of the content, in milliseconds. */
    data class Progress(val position: Long, val duration: Long) : StatusEvent() {
        constructor(position: Int, duration: Int) : this(position.toLong(), duration.toLong())
    }

    object Started : PlaybackEvent()
    object PlayRequested : PlaybackEvent()
    object AdLoaded : PlaybackEvent()
    object AdsCompleted : PlaybackEvent()
    object AdFailed : PlaybackEvent()
    data class AdStarted(val title: String?) : PlaybackEvent()
    data class AdSkipped(val title: String?) : PlaybackEvent()

    /** The play button of a list row was pressed. */
    object Play : PlayerEvent()

    /** A queued UI task ran. */
    object Dispatched : PlayerEvent()

    /** The player's content must be reloaded. */
    object Refresh : PlayerEvent()
}
