/*
 * Starts a download for one player item through its owner's download manager, directly on the
 * calling thread.
 */
package app.download3

import app.media3.fromPlayerItem
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

class PlayerItemStartDownloadCoroutine(
    private val owner: StartDownload,
    private val audio: SERPlayerItemEntity) {

    operator fun invoke() {
        owner.downloadManager.getManager().startDownload(audio.fromPlayerItem())
    }
}
