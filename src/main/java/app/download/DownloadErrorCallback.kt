package app.download

import download.DownloadInProgress
import download.DownloadMedia
import download.DownloadProgress.SubscriberKey as DownloadStatus
import logging.Logger

/**
 * A download that broke off: the item is marked FAIL_DOWNLOAD and its bytes leave the running
 * total. [item] is the request as it came in, [media] the stored item that was downloading.
 */
class DownloadErrorCallback(
    private val item: DownloadMedia,
    private val manager: SERDownloadManager,
    private val download: DownloadInProgress,
    private val media: DownloadMedia
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.log("SERDownloadManager :: error downloading ${item.remoteDownloadUrl} = $error")
        synchronized(manager) {
            if (media.progressBytes != -1L) {
                manager.totalSize -= media.progressBytes
            }
        }
        manager.failDownload(download, media, 0, DownloadStatus.FAIL_DOWNLOAD)
    }
}
