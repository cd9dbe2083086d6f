/*
 * Cancels a player item's download through the owning CancelDownload's manager; perform suspends,
 * so the caller picks the dispatcher.
 */
package app.download3

import app.media3.fromPlayerItem
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

class CancelDownloadPlayerItemAction(
    private val owner: CancelDownload,
    private val playerItem: SERPlayerItemEntity
) {
    suspend fun perform() {
        owner.service.downloadManager.cancelDownload(playerItem.fromPlayerItem())
    }
}
