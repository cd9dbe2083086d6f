/*
 * A CoroutineLauncher that only holds the QueueLoader given at construction.
 */
package audiocard

import app.player2.QueueLoader
import usecase.CoroutineLauncher

class PlayerViewModel(val playPlayer: QueueLoader) : CoroutineLauncher()
