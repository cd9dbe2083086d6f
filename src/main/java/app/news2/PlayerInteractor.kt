package app.news2

import app.player2.QueueLoader
import usecase.CoroutineLauncher

/**
 * Gives the news screens the queue loader that starts their audios.
 */
class PlayerInteractor(
    val queueLoader: QueueLoader
)  : CoroutineLauncher() {

}
