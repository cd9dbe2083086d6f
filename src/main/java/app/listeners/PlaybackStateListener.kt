package app.listeners

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity

/**
 * Hears the player's state changes: the new state, the item it refers to and the whole queue.
 * PlayerEventDispatcher fans the session's states out to these.
 */
interface PlaybackStateListener {
    fun onStateChanged(state: SERPlayerStateEntity, item: SERPlayerItemEntity, items: List<SERPlayerItemEntity>)
}
