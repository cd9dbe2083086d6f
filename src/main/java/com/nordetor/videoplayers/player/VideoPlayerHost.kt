package com.nordetor.videoplayers.player

/** The player that the surfaces (VideoView, YouTube web view) report their state to. */
interface VideoPlayerHost {
    fun onPlayerEvent(event: PlayerEvent.StatusEvent)

    /** The name the surfaces' Java listeners use for the same report. */
    fun sendEvent(event: PlayerEvent.StatusEvent) = onPlayerEvent(event)
}
