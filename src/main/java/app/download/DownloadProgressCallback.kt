package app.download

import download.DownloadInProgress
import download.DownloadMedia
import download.DownloadProgress.SubscriberKey as DownloadStatus

/**
 * Bytes read so far: the item stays in DOWNLOAD with its percentage (0 while the total is unknown;
 * 100 comes only with completion).
 */
class DownloadProgressCallback(
    private val media: DownloadMedia,
    private val manager: SERDownloadManager,
    private val download: DownloadInProgress
) : (Long, Long) -> Unit {
    override fun invoke(read: Long, total: Long) {
        val percent = if (total > 0) (read * 100 / total).toInt().coerceIn(0, 99) else 0
        if (percent != media.state.code || media.state.key != DownloadStatus.DOWNLOAD) {
            media.updateState(percent, DownloadStatus.DOWNLOAD)
        }
    }
}
