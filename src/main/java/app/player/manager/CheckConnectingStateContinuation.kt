/*
 * After a ten-second wait, flags the manager as pending and unregisters the adapter's listeners,
 * but only if the player state is still 201 and the given stream is still the current item.
 */
package app.player.manager

import app.ads.cues.BasePlayer
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.checkConnectingState(
    manager: PlayerManager,
    player: BasePlayer,
    streaming: SERPlayerItemEntity.Streaming
) {
    delay(10000)

    if (player.state == 201) {
        if (manager.getItem() == streaming) {
            manager.isValnoraPending = true
            manager.adapter?.unregisterListeners()
        }
    }
}
