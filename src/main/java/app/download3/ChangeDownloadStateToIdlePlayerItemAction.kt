/*
 * Resets a player item's stored download to idle through the owner's manager, on the calling
 * thread with no dispatcher switch.
 */
package app.download3

import app.media3.fromPlayerItem
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

class ChangeDownloadStateToIdlePlayerItemAction(
    private val owner: ChangeDownloadStateToIdle,
    private val playerItem: SERPlayerItemEntity
) {
    fun perform() {
        owner.service.downloadManager.changeStateToIdle(playerItem.fromPlayerItem())
    }
}
