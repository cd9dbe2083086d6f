package app.listeners

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity

/**
 * Hears the player's metadata changes: the new metadata, the item it belongs to and the whole
 * queue. PlayerEventDispatcher fans the session's metadata out to these.
 */
interface PlaybackMetadataListener {
    fun onMetadataChanged(metadata: SERPlayerMetadataEntity, item: SERPlayerItemEntity, items: List<SERPlayerItemEntity>)
}
