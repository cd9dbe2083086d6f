package com.nordetor.videoplayers.player

/** The player that the surfaces (VideoView, YouTube web view) report their state to. */
interface VideoPlayerHost {
    fun onPlayerEvent(e: PlayerEvent.StatusEvent)

    /** The name the surfaces' Java listeners use for the same report. */
    fun sendEvent(e: PlayerEvent.StatusEvent) = onPlayerEvent(e)
}
