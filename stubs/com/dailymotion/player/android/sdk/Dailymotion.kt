// Stand-in for the Dailymotion player SDK: player creation and the player view. It plays nothing.
package com.dailymotion.player.android.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.webview.error.PlayerError

/** Creates players. */
object Dailymotion {

    /**
     * Creates an empty player view for [videoId] and hands it, on the main thread, to
     * [playerSetupListener]. The view loads nothing, so the video and ad listeners are never
     * called.
     */
    fun createPlayer(
        context: Context,
        apiKey: String,
        videoId: String,
        params: PlayerParameters,
        videoPlayerListener: VideoListener?,
        adPlayerListener: AdListener?,
        playerSetupListener: PlayerSetupListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            playerSetupListener.onPlayerSetupSuccess(PlayerView(context, videoId))
        }
    }

    /** The outcome of [createPlayer]. */
    interface PlayerSetupListener {
        fun onPlayerSetupSuccess(player: PlayerView)

        fun onPlayerSetupFailed(error: PlayerError)
    }
}

/** Options of a new player; null takes the defaults. */
class PlayerParameters(val options: Map<String, String>?)

/** The view of one player. It stays blank: play and pause only change [isPlaying]. */
class PlayerView(context: Context, private val videoId: String) : FrameLayout(context) {
    private var isPlaying: Boolean = false

    fun play() {
        isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    /** Moves to [positionMs]; the blank view has nothing to move. */
    fun seekTo(positionMs: Long) {
    }
}
