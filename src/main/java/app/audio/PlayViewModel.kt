package app.audio

import app.player2.QueueLoader
import usecase.CoroutineLauncher

/**
 * Holds the QueueLoader it is given and adds no members.
 */
class PlayViewModel(private val playPlayer: QueueLoader) : CoroutineLauncher() {

}
