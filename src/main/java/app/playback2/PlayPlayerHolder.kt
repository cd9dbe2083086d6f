package app.playback2

import app.base.CoroutineLauncher
import app.player2.QueueLoader as DirectStreamPlayer

/**
 * Holds the given DirectStreamPlayer alongside the CoroutineLauncher it extends.
 */
class PlayPlayerHolder(val playPlayer: DirectStreamPlayer) : CoroutineLauncher()
