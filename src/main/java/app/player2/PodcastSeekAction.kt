/*
 * Seeks the player to a position and, when a podcast is current, records that position in its
 * listen document.
 */
package app.player2

import usecase.CoroutineLauncher
import app.player3.PlayerProvider

class PodcastSeekAction(
    private val player: PlayerProvider,
) : CoroutineLauncher() {

    fun seekPodcast(position: Long) {
        player.player.seek(position)

        player.currentPodcast?.let {
            player.updateListenDocument(it, position.toInt())
        }
    }
}
