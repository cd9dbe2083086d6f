/*
 * Marks the manager as paused for half a second, then clears the flag.
 */
package app.player.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.play(manager: PlayerManager) {
        manager.isPaused = true
        delay(500)
        manager.isPaused = false

}
