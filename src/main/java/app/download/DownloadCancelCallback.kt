package app.download

import download.DownloadInProgress
import download.DownloadMedia
import download.DownloadProgress.SubscriberKey as DownloadStatus
import logging.Logger
import model.toggle.FileDownloader

/**
 * A download stopped on request: its partial bytes leave the running total, and the item becomes
 * CANCEL (cancelled by the user) or IDLE (removed with all downloads).
 */
class DownloadCancelCallback(
    private val media: DownloadMedia,
    private val manager: SERDownloadManager,
    private val download: DownloadInProgress
) : (FileDownloader.Action) -> Unit {
    override fun invoke(action: FileDownloader.Action) {
        synchronized(manager) {
            if (media.progressBytes != -1L) {
                manager.totalSize -= media.progressBytes
                Logger.log("SERDownloadManager :: total size = ${manager.totalSize}")
            }
        }
        val state = if (action == FileDownloader.Action.REMOVE) DownloadStatus.IDLE else DownloadStatus.CANCEL
        manager.failDownload(download, media, 0, state)
    }
}
