package app.player2

import app.player3.PlayerProvider

/**
 * Pauses whatever the player is playing, through the media controller of the playback activity
 * that is active.
 */
class MediaPauser(val playerManager: PlayerProvider) {

    /** Does nothing while no playback activity holds a connected media controller. */
    fun pause() {
        playerManager.player.session.activeManager?.mediaController?.transportControls?.pause()
    }

    /** The same as pause. */
    operator fun invoke() = pause()

    companion object {
        fun pause(pauser: MediaPauser) = pauser.pause()
    }
}
