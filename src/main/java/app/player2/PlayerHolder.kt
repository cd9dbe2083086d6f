package app.player2

import app.player3.PlayerProvider
import usecase.CoroutineLauncher

/**
 * Holds the PlayerProvider for the full player screen and runs its work through CoroutineLauncher.
 */
class PlayerHolder(
    private val player: PlayerProvider,
) : CoroutineLauncher()
