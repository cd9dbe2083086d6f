package app.player2

import usecase.CoroutineLauncher
import app.player3.PlayerProvider

/**
 * Holds the PlayerProvider and runs its work through CoroutineLauncher.
 */
class PlayerCommandAction(
    private val player: PlayerProvider,
) : CoroutineLauncher() {
    /** The player this action drives. */
    val repository: PlayerProvider get() = player
}
