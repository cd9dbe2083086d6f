package app.audio

import app.player2.QueueLoader as DirectStreamPlayer
import usecase.CoroutineLauncher

/**
 * Holds the DirectStreamPlayer it is given and adds no members.
 */
class PlayViewModel(private val playPlayer: DirectStreamPlayer) : CoroutineLauncher() {

}
