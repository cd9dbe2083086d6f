/*
 * Bridges the player's metadata callbacks into a producer channel of PlayerMetadataBundle values.
 * observeMetadata hands the channel to the callback, registers a MetadataListener and replays the
 * session's current metadata, item and queue, so a collector starts with a value. It then suspends
 * in awaitClose and unregisters the listener once the channel closes.
 */
package app.player3

import app.callbacks.SwitchCallback
import app.player.PlayerMetadataBundle
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.metadata.SERPlayerMetadataEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.listeners.PlaybackMetadataListener
import app.playback.PlaybackQueue

object MetadataObserverCoroutine {

    suspend fun ProducerScope<PlayerMetadataBundle>.observeMetadata(
        callback: SwitchCallback,
        provider: PlayerProvider,
    ) {
        callback.invoke(this.channel)
        val metadataListener = MetadataListener(this)
        val player = provider.player
        // The lock is held across both the add and the replay, so code that locks this list to
        // notify listeners cannot interleave with the initial delivery.
        synchronized(player.metadataListeners) {
            player.metadataListeners.add(metadataListener)
            try {
                // Deliver the metadata already known to the session right away.
                player.session.activeManager?.getCurrentMetadataAndItem()?.let { (metadata, item) ->
                    metadataListener.onMetadataChanged(metadata, item, PlaybackQueue.items)
                }
            } catch (e: Exception) {
                // A failed initial read is ignored; the listener stays registered.
            }
        }

        awaitClose {
            provider.player.removeMetadataListener(metadataListener)
        }
    }

    class MetadataListener(private val scope: ProducerScope<PlayerMetadataBundle>) :
        PlaybackMetadataListener {

        override fun onMetadataChanged(
            metadata: SERPlayerMetadataEntity,
            item: SERPlayerItemEntity,
            items: List<SERPlayerItemEntity>,
        ) {
            // trySend does not suspend and its failure result is ignored, so a value that cannot
            // be delivered is dropped instead of blocking the caller.
            if (!scope.isClosedForSend) {
                scope.trySend(PlayerMetadataBundle(metadata, item, items))
            }
        }
    }
}
