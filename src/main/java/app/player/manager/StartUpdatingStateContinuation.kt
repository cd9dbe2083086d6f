/*
 * Polls playback. After the configured interval, it reports the player's position as a Playing
 * state for the current item, then relaunches itself and stores the new job in playbackJob.
 */
package app.player.manager

import com.nordetor.ser.R
import app.ads.cues.BasePlayer
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

 suspend fun CoroutineScope.startUpdatingState(manager : PlayerManager, player: BasePlayer) {

    delay(manager.context.resources.getInteger(R.integer.state_updating_interval).toLong())

    // Once the scope is cancelled, the loop stops and no further job is launched.
    if (isActive) {
        if (manager.isMetadataPending) {
            manager.playerService?.updateState(SERPlayerStateEntity.Playing(player.getPosition().toLong()), manager.getItem(), emptyList())
            // Both branches send the same update. This one also clears the pending-metadata flag,
            // even when playerService is null.
            manager.isMetadataPending = false
        } else manager.playerService?.let {
            it.updateState(SERPlayerStateEntity.Playing(player.getPosition().toLong()), manager.getItem(), emptyList())
        }
        manager.playbackJob = manager.launch { startUpdatingState(manager, player) }
    }


}
