/*
 * Puts the DownloadManager API in front of one shared SERDownloadManager, which is looked up
 * lazily from the component scope's root container. Each start call takes an item through a fixed
 * sequence: save it, skip it if already in progress, restart it, run the preference and capacity
 * checks, add its size to the total, resolve its URL and file, register it, then hand it to a
 * FileDownloader with completion, error, progress and cancel callbacks. The shared lists,
 * totalSize and the paused flag are mostly changed inside synchronized blocks on the
 * SERDownloadManager instance, so that object is the lock these methods share. Cancel and
 * remove-all do not stop transfers themselves; they switch the action of each registered
 * downloader that is still in DOWNLOAD.
 */
package app.download2

import app.download.DownloadCancelCallback
import app.download.DownloadCompleteCallback
import app.download.DownloadErrorCallback
import app.download.DownloadProgressCallback
import app.download.SERDownloadManager
import app.media3.MediaDTO
import app.media3.toMediaItem
import app.tasks.DependencyContainer
import app.di.ComponentProvider
import download.DownloadInProgress
import download.DownloadMedia
import com.nordetor.ser.common.entities.AudioEntity
import download.DownloadProgress.SubscriberKey as DownloadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import model.toggle.FileDownloader
import java.net.URL

class DownloadManagerImpl : DownloadManager, ComponentProvider {

    /**
     * Resolved on first use from the root container of the current component scope. NONE mode
     * would leave that first initialisation unguarded, so SYNCHRONIZED is used.
     */
    private val lazyManager: Lazy<SERDownloadManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = ComponentProvider.ComponentScope.get()
        val container = scope.container as DependencyContainer
        val root = container.getRoot()
        root.get(null, SERDownloadManager::class, null) as SERDownloadManager
    }

    /**
     * Every public method goes through here, so the first call from any of them triggers the
     * container lookup.
     */
    private fun getManager(): SERDownloadManager = lazyManager.value

    /**
     * Undoes the totalSize addition made earlier in the same start attempt when that attempt
     * aborts. countedBytes is 0 when nothing was added, so the early return skips the lock; for
     * example, a total of 700 with 200 counted drops back to 500.
     */
    private fun releaseSize(manager: SERDownloadManager, countedBytes: Long) {
        if (countedBytes == 0L) return
        synchronized(manager) {
            manager.totalSize -= countedBytes
            Logger.log("SERDownloadManager :: total size = ${manager.totalSize}")
        }
    }

    /** Registers [download] unless its id is already in progress; false when it was. */
    private fun registerOnce(manager: SERDownloadManager, download: DownloadInProgress): Boolean = synchronized(manager) {
        if (manager.isInProgress(download.id)) false else manager.activeDownloads.add(download)
    }

    /**
     * The in-progress check below is only a fast exit, because the lock is released before
     * restartDownload runs; registerOnce repeats the check before anything is registered.
     */
    override fun startDownload(mediaDTO: MediaDTO) {
        val manager = getManager()
        val item = mediaDTO.toMediaItem()

        Logger.log("SERDownloadManager :: start download")

        // Later steps use the instance returned by saveItem; only the error callback also receives
        // the freshly mapped item.
        val mediaItem = manager.saveItem(item)

        synchronized(manager) {
            if (manager.isInProgress(mediaItem.id)) return
        }

        manager.restartDownload(mediaItem)

        // A new download proceeds only when "confirm before download" is off or the download was
        // confirmed (confirmDownload), and it clears the confirmation. Otherwise the item is
        // marked FAIL_CONFIRM_DOWNLOAD and nothing starts.
        synchronized(manager) {
            // Example: with confirmation on and paused false, the item goes to
            // FAIL_CONFIRM_DOWNLOAD. After confirmDownload sets paused to true, the next call
            // passes and clears paused, so one confirmation admits one start.
            if (!manager.preferences.isConfirmDownload() || manager.paused) {
                manager.paused = false
            } else {
                mediaItem.updateState(0, DownloadStatus.FAIL_CONFIRM_DOWNLOAD)
                return
            }
        }

        if (manager.rejectIfNoWifi(mediaItem)) return
        if (manager.rejectIfNoSpace(mediaItem)) return

        // -1 marks an unknown size, and resolveSize is asked for it. If the result is still -1,
        // the item is left out of totalSize below.
        if (mediaItem.progressBytes == -1L) {
            mediaItem.progressBytes = manager.storageManager.resolveSize(mediaItem.remoteDownloadUrl)
        }

        // Successful items and unknown sizes (-1) are not added, and removeAll subtracts the bytes
        // of successful items.
        // For example, a total of 500 plus a 200-byte item gives 700.
        var countedBytes = 0L
        synchronized(manager) {
            if (!mediaItem.isSuccess() && mediaItem.progressBytes != -1L) {
                manager.totalSize += mediaItem.progressBytes
                countedBytes = mediaItem.progressBytes
                Logger.log("SERDownloadManager :: total size = ${manager.totalSize}")
            }
        }

        // The memory check runs only after this item's bytes have been added to totalSize.
        if (manager.rejectIfOverMemory(mediaItem)) return

        // Any Throwable from the URL constructor, such as a malformed address, marks the item
        // FAIL_DOWNLOAD and gives back the counted bytes.
        val url = try {
            URL(mediaItem.remoteDownloadUrl)
        } catch (_: Throwable) {
            Logger.log("SERDownloadManager :: error with url = ${mediaItem.remoteDownloadUrl}")
            mediaItem.updateState(0, DownloadStatus.FAIL_DOWNLOAD)
            releaseSize(manager, countedBytes)
            return
        }

        // When getFile returns null, the counted bytes are given back, but the item's state is
        // left unchanged.
        val file = manager.fileManager.getFile(mediaItem.remoteDownloadUrl) ?: run {
            releaseSize(manager, countedBytes)
            return
        }
        // localPath is assigned before registration, so it stays set even when registerOnce then
        // turns the item away.
        mediaItem.localPath = file.absolutePath

        val download = DownloadInProgress(mediaItem.id)

        // The download is registered before it starts, so cancelDownload and removeAll can find it
        // by id while it runs. The in-progress check is repeated under the same lock, so only one
        // call registers an id.
        if (!registerOnce(manager, download)) {
            releaseSize(manager, countedBytes)
            return
        }

        // The FileDownloader comes from the download's lazyHolder. The start callback marks the
        // item BUSY, and the other callbacks share the same download, manager and saved item.
        download.lazyHolder.value.download(
            url = url,
            expectedSize = mediaItem.progressBytes,
            destFile = file,
            onStartCallback = { _ -> mediaItem.updateState(0, DownloadStatus.BUSY) },
            onCompleteCallback = DownloadCompleteCallback(download, manager, mediaItem),
            onErrorCallback = DownloadErrorCallback(item, manager, download, mediaItem),
            onProgressCallback = DownloadProgressCallback(mediaItem, manager, download),
            onCancelCallback = DownloadCancelCallback(mediaItem, manager, download)
        )
    }

    /**
     * Runs the same pipeline as startDownload for each DTO, with two differences: items that
     * already succeeded are skipped up front, and there is no confirm-download step, so paused is
     * neither read nor cleared. Each early exit uses return@forEach, which drops only the current
     * item and moves on to the next.
     */
    override fun startDownloads(mediaDTOList: List<MediaDTO>) {
        val items = mediaDTOList.map { it.toMediaItem() }
        val manager = getManager()

        items.forEach { item: DownloadMedia ->
            if (item.isSuccess()) return@forEach

            Logger.log("SERDownloadManager :: start download")

            val mediaItem = manager.saveItem(item)

            synchronized(manager) {
                if (manager.isInProgress(mediaItem.id)) return@forEach
            }

            manager.restartDownload(mediaItem)

            if (manager.rejectIfNoWifi(mediaItem)) return@forEach

            if (manager.rejectIfNoSpace(mediaItem)) return@forEach

            if (mediaItem.progressBytes == -1L) {
                mediaItem.progressBytes = manager.storageManager.resolveSize(mediaItem.remoteDownloadUrl)
            }

            var countedBytes = 0L
            synchronized(manager) {
                if (!mediaItem.isSuccess() && mediaItem.progressBytes != -1L) {
                    manager.totalSize += mediaItem.progressBytes
                    countedBytes = mediaItem.progressBytes
                    Logger.log("SERDownloadManager :: total size = ${manager.totalSize}")
                }
            }

            if (manager.rejectIfOverMemory(mediaItem)) return@forEach

            val url = try {
                URL(mediaItem.remoteDownloadUrl)
            } catch (_: Throwable) {
                Logger.log("SERDownloadManager :: error with url = ${mediaItem.remoteDownloadUrl}")
                mediaItem.updateState(0, DownloadStatus.FAIL_DOWNLOAD)
                releaseSize(manager, countedBytes)
                return@forEach
            }

            val file = manager.fileManager.getFile(mediaItem.remoteDownloadUrl) ?: run {
                releaseSize(manager, countedBytes)
                return@forEach
            }

            mediaItem.localPath = file.absolutePath

            val download = DownloadInProgress(mediaItem.id)

            if (!registerOnce(manager, download)) {
                releaseSize(manager, countedBytes)
                return@forEach
            }

            download.lazyHolder.value.download(
                url = url,
                expectedSize = mediaItem.progressBytes,
                destFile = file,
                onStartCallback = { _ -> mediaItem.updateState(0, DownloadStatus.BUSY) },
                onCompleteCallback = DownloadCompleteCallback(download, manager, mediaItem),
                onErrorCallback = DownloadErrorCallback(item, manager, download, mediaItem),
                onProgressCallback = DownloadProgressCallback(mediaItem, manager, download),
                onCancelCallback = DownloadCancelCallback(mediaItem, manager, download)
            )
        }
    }

    /**
     * Only sets paused; the next startDownload reads it as the confirmation and clears it.
     */
    override fun confirmDownload() {
        getManager().paused = true
    }

    override fun changeStateToIdle(mediaDTO: MediaDTO) {
        val manager = getManager()
        val media = mediaDTO.toMediaItem()

        synchronized(manager) {
            // Only an item already in downloads is changed, and an unknown id is ignored; the
            // mapped DTO is used just for its id.
            manager.downloads.firstOrNull { it.id == media.id }?.updateState(0, DownloadStatus.IDLE)
        }
    }

    /**
     * Only the downloader's action changes, and only from DOWNLOAD to CANCEL. An id with no
     * registered download, or a downloader in any other action, is left as it is.
     */
    override fun cancelDownload(mediaDTO: MediaDTO) {
        val manager = getManager()
        val mediaId = mediaDTO.id

        synchronized(manager) {
            val activeDownload = manager.activeDownloads.firstOrNull { it.id == mediaId }

            activeDownload?.lazyHolder?.value?.let { fileDownloader ->
                if (fileDownloader.action == FileDownloader.Action.DOWNLOAD) {
                    fileDownloader.action = FileDownloader.Action.CANCEL
                }
            }
        }
    }

    override fun deleteDownload(mediaDTO: MediaDTO) {
        getManager().deleteLocalFile(mediaDTO.toMediaItem())
    }

    override fun removeAll() {
        val manager = getManager()

        // removed ends up as the list of successful items, because apply returns the filtered list
        // as the block's value.
        val removed = synchronized(manager) {
            manager.activeDownloads.forEach { download ->
                download.lazyHolder.value.let { downloader ->
                    if (downloader.action == FileDownloader.Action.DOWNLOAD) {
                        // Uses REMOVE here, where cancelDownload sets CANCEL.
                        downloader.action = FileDownloader.Action.REMOVE
                    }
                }
            }

            // Cancelled and failed items are reset to IDLE but are not passed to deleteMediaList,
            // unlike the successful ones below, which also lose their files and their bytes in
            // totalSize.
            manager.downloads.filter { it.state.key == DownloadStatus.CANCEL || it.isFailed() }.forEach {
                it.updateState(0, DownloadStatus.IDLE)
            }

            manager.downloads.filter { it.isSuccess() }.apply {
                forEach {
                    val file = manager.fileManager.getFile(it.remoteDownloadUrl)
                    file?.delete()
                    it.updateState(0, DownloadStatus.IDLE)
                    // Example: a totalSize of 700 and a finished 200-byte item leave 500.
                    manager.totalSize -= it.progressBytes
                    Logger.log("SERDownloadManager :: total size = ${manager.totalSize}")
                }
            }
        }

        // Deleting from the media source happens outside the lock, after all the states have been
        // reset.
        manager.mediaSource.deleteMediaList(removed)

        // Publishes an empty list through downloadsState, the source behind observeState and
        // observeDownloadedAudio.
        manager.downloadsState.value = emptyList()
    }

    override fun isOnlyWifi(): Boolean = getManager().preferences.isWifiOnly()

    override fun setOnlyWifi(enabled: Boolean) {
        getManager().preferences.setWifiOnly(enabled)
    }

    override fun isConfirmDownload(): Boolean = getManager().preferences.isConfirmDownload()

    override fun setConfirmDownload(enabled: Boolean) {
        getManager().preferences.setConfirmDownload(enabled)
    }

    override fun setMaxSizeMemory(maxSize: Long) {
        getManager().preferences.setMaxMemory(maxSize)
    }

    override fun getMaxSizeMemory(): Long = getManager().preferences.maxMemory()

    override fun retry(mediaDTO: MediaDTO) {
        val manager = getManager()
        synchronized(manager) {
            // Only a failed item is reset; unlike resetFailedDownloads, a cancelled item is not
            // matched here.
            manager.downloads.firstOrNull { it.id == mediaDTO.id && it.isFailed() }?.updateState(0, DownloadStatus.IDLE)
        }
    }

    /**
     * Does the same reset as the first step of removeAll, without touching downloaders, files or
     * totalSize.
     */
    override fun resetFailedDownloads() {
        val manager = getManager()

        synchronized(manager) {
            manager.downloads.filter {
                it.state.key == DownloadStatus.CANCEL || it.isFailed()
            }.forEach {
                it.updateState(0, DownloadStatus.IDLE)
            }
        }
    }

    /**
     * Returns the running sum kept by the start methods, releaseSize and removeAll.
     */
    override fun getDownloadedSize(): Long = getManager().totalSize

    override fun observeProgress(media: MediaDTO): DownloadProgressFlow {
        val manager = getManager()
        val item = media.toMediaItem()
        // The lookup and the add share one lock, so two calls for the same id share one entry and
        // its state flow. The first call for an unknown id adds the freshly mapped item to
        // downloads.
        val progressFlow = with(manager) {
            synchronized(this) {
                (downloads
                    .firstOrNull { it.id == item.id }
                    ?.observeState()
                    ?: run {
                        Logger.log("SERDownloadManager :: create download")

                        downloads += item
                        item.observeState()
                    }).also {
                    Logger.log("SERDownloadManager :: progress flow = $it")
                }
            }
        }

        return DownloadProgressFlow(progressFlow)
    }

    /**
     * Wraps downloadsState, the same list that removeAll empties.
     */
    fun observeState(): DownloadedAudioFlow = DownloadedAudioFlow(getManager().downloadsState)

    /**
     * Each collection of this cold flow collects observeState() with a DownloadedAudioMapper,
     * which is handed this flow's collector to emit into.
     */
    override fun observeDownloadedAudio(): Flow<List<AudioEntity>> = flow {
        observeState().collect(DownloadedAudioMapper(this))
    }

}
