package app.playback2

import usecase.CoroutineLauncher
import app.player2.QueueLoader

/**
 * Holds the given QueueLoader alongside the CoroutineLauncher it extends.
 */
class PlayPlayerHolder(val playPlayer: QueueLoader) : CoroutineLauncher()
