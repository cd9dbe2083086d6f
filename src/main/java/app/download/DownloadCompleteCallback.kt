package app.download

import download.DownloadInProgress
import download.DownloadMedia
import download.DownloadProgress.SubscriberKey as DownloadStatus
import java.io.File
import logging.Logger

/**
 * The end of a download: the file is on disk, so the item becomes SUCCESS, its real size replaces
 * the expected one in the running total, and it is saved to the database and the downloaded list.
 */
class DownloadCompleteCallback(
    private val download: DownloadInProgress,
    private val manager: SERDownloadManager,
    private val media: DownloadMedia
) : (File) -> Unit {
    override fun invoke(file: File) {
        synchronized(manager) {
            manager.activeDownloads.remove(download)
            val expected = media.progressBytes.takeIf { it != -1L } ?: 0L
            media.progressBytes = file.length()
            manager.totalSize += media.progressBytes - expected
            Logger.log("SERDownloadManager :: total size = ${manager.totalSize}")
        }
        media.localPath = file.absolutePath
        media.updateState(100, DownloadStatus.SUCCESS)
        manager.mediaSource.updateMedia(media)
        synchronized(manager) { manager.downloadsState.value = manager.downloads.filter { it.isDownloaded() } }
    }
}
