/*
 * Keeps a QueueLoader privately on top of CoroutineLauncher and adds no methods.
 */
package app.news2

import app.player2.QueueLoader
import usecase.CoroutineLauncher

class PlayerStateInteractor(
    private val playPlayer: QueueLoader
)  : CoroutineLauncher() {

}
