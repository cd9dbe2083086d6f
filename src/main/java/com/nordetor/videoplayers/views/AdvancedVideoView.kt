package com.nordetor.videoplayers.views

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import app.video.CompletionListener
import app.video.ErrorListener
import com.nordetor.videoplayers.player.PlayerEvent
import com.nordetor.videoplayers.player.VideoPlayerHost

/**
 * The internal player's surface: a VideoView that keeps its playback state and reports starts,
 * pauses, stops, completion and errors to the player it is attached to.
 */
class AdvancedVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoView(context, attrs) {

    enum class State { IDLE, PLAYING, PAUSED, STOPPED }

    @JvmField
    var state: State = State.IDLE

    @JvmField
    var playerEventListener: VideoPlayerHost? = null

    init {
        setOnCompletionListener(CompletionListener(this))
        setOnErrorListener(ErrorListener(this))
    }

    /** Attaches the player that hears this surface's state. */
    fun setPlaybackStateListener(host: VideoPlayerHost?) {
        playerEventListener = host
    }

    override fun start() {
        super.start()
        state = State.PLAYING
        playerEventListener?.onPlayerEvent(PlayerEvent.Playing)
    }

    override fun pause() {
        super.pause()
        state = State.PAUSED
        playerEventListener?.onPlayerEvent(PlayerEvent.Paused)
    }

    override fun stopPlayback() {
        super.stopPlayback()
        state = State.STOPPED
        playerEventListener?.onPlayerEvent(PlayerEvent.Stopped)
    }

    companion object {
        /** No error extra. */
        const val NONE = 0
    }
}
