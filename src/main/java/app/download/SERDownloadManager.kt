/*
 * Keeps the app's media downloads in memory: a list of known items, the downloads in flight and a
 * running byte total, with the downloaded items published through a state flow. On creation it
 * launches an IO coroutine that checks the stored media table against the files on disk. Rows
 * whose file is gone are deleted, and the rest are marked as succeeded. The reject checks set a
 * failure state on the media and return true when a download must not start. failDownload,
 * deleteLocalFile and restartDownload take items back out of progress. The lists and the total are
 * read and changed inside blocks synchronized on the manager instance.
 */
package app.download

import android.os.Environment
import android.os.StatFs
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.media.room.MediaDataSource
import download.DownloadInProgress
import download.DownloadMedia
import download.DownloadProgress.SubscriberKey as DownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import model.toggle.FileStore
import model.toggle.SizeResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import kotlin.coroutines.CoroutineContext

class SERDownloadManager: CoroutineScope, KoinComponent {

    /**
     * Resolved from Koin on first access, with no lock around the lazy initialisation.
     */
    val fileManager: FileStore by inject(mode = LazyThreadSafetyMode.NONE)
    val storageManager: SizeResolver by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * The stored downloads (media_table).
     */
    val mediaSource: MediaDataSource by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Wi-Fi only, confirm before download and the memory cap.
     */
    val preferences by lazy(LazyThreadSafetyMode.NONE) { DownloadPreferences(storageManager.context) }

    /**
     * Holds only items whose isDownloaded() is true. It is reassigned after the startup check,
     * after a delete and after a restart.
     */
    val downloadsState = MutableStateFlow<List<DownloadMedia>>(listOf())

    /**
     * Looked up by id in isInProgress and removed from in failDownload, both under the manager
     * lock.
     */
    val activeDownloads = mutableListOf<DownloadInProgress>()
    val downloads = mutableListOf<DownloadMedia>()
    /**
     * Sum of progressBytes for items completed here, minus items deleted or rejected over the
     * memory cap. A value of -1 is skipped when adding and when deleting.
     */
    var totalSize = 0L

    /**
     * Set by a confirmed download request; the next startDownload clears it.
     */
    @Volatile
    var paused = false

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the others launched on this
     * scope.
     */
    private val job = SupervisorJob()

    init {
        Logger.log("SERDownloadManager :: init SERDownloadManager")
        // Keeps stored media whose file still exists and drops the rest
        launch {
            // first() takes one snapshot of the table instead of observing it.
            val listOfItems = mediaSource.observeAllMedia().first()
            val toDelete = mutableListOf<DownloadMedia>()
            synchronized(this@SERDownloadManager) {
                listOfItems.forEach { item ->
                    if(!File(item.localPath).exists()) {
                        Logger.log("SERDownloadManager :: delete local media = ${item.id}")
                        toDelete.add(item)
                    } else {
                        Logger.log("SERDownloadManager :: add local media = ${item.id}")
                        // An item already saved under the same id is completed in place rather
                        // than added twice; one that finished meanwhile is already counted.
                        downloads.find { it.id == item.id }?.let { localItem ->
                            if (!localItem.isSuccess()) localItem.completeDownload()
                        } ?: downloads.add(item.apply { completeDownload() })
                    }
                }
                Logger.log("SERDownloadManager :: downloads size = ${downloads.size}")
            }
            // The database delete runs after the lock is released.
            mediaSource.deleteMediaList(toDelete)
            synchronized(this@SERDownloadManager) { downloadsState.value = downloads.filter { item -> item.isDownloaded() } }
        }
    }

    /**
     * Called with the manager lock held, because it changes totalSize.
     */
    private fun DownloadMedia.completeDownload() {
        updateState(100, DownloadStatus.SUCCESS)
        // For example, progressBytes of 5000 adds 5000 to the total, and -1 adds nothing.
        progressBytes.takeIf { it != -1L }?.let { bytes ->
            totalSize += bytes
            Logger.log("SERDownloadManager :: total size = $totalSize")
        }
    }


    /**
     * Fails only when the Wi-Fi-only preference is on and no Wi-Fi or Ethernet transport is
     * active.
     */
    fun rejectIfNoWifi(media: DownloadMedia): Boolean {
        if (preferences.isWifiOnly() && !isWifiConnected()) {
            Logger.log("SERDownloadManager :: only wifi enabled and no there is no wifi")
            media.updateState(0, DownloadStatus.FAIL_WIFI)
            return true
        }
        return false
    }

    fun isInProgress(itemId: String): Boolean {
        return synchronized(this) {
            // The return inside the lambda leaves isInProgress itself with true.
            activeDownloads.find { it.id == itemId }?.let {
                Logger.log("SERDownloadManager :: download in progress")
                return true
            }
            return false
        }
    }

    /**
     * A maxMemory of -1 means no cap. With a 100 MB cap and a 120 MB total, the item fails and its
     * progressBytes is taken off the total. A total equal to the cap still passes.
     */
    fun rejectIfOverMemory(media: DownloadMedia): Boolean {
        synchronized(this) {
            val maxMemoryBytes = preferences.maxMemory()
            if (maxMemoryBytes != -1L && totalSize > maxMemoryBytes) {
                media.updateState(0, DownloadStatus.FAIL_MAX_CONFIG_MEMORY)
                totalSize -= media.progressBytes
                Logger.log("SERDownloadManager :: total size = $totalSize")
                return true
            }
            return false
        }
    }

    fun rejectIfNoSpace(media: DownloadMedia): Boolean {
        val resolver = storageManager
        // Stays -1 when external storage isn't mounted or the directory is null, so any
        // non-negative size estimate is then rejected.
        var availableSpace = -1L
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            resolver.context.getExternalFilesDir(null)?.absoluteFile?.let { directory ->
                val stat = StatFs(directory.path)
                // Free bytes are block size times available blocks, for example 4096 × 250000 =
                // 1,024,000,000.
                availableSpace = stat.blockSizeLong * stat.availableBlocksLong
            }
        }
        if (availableSpace < SizeResolver.estimateSize(media.remoteDownloadUrl)) {
            media.updateState(0, DownloadStatus.FAIL_FIT_MEMORY)
            return true
        }
        return false
    }

    fun failDownload(
        download: DownloadInProgress,
        media: DownloadMedia,
        progress: Int,
        state: DownloadStatus
    ) {
        // Only the list change is locked; the state update happens outside the lock.
        synchronized(this) {
            activeDownloads.remove(download)
        }
        media.updateState(progress, state)

    }

    fun deleteLocalFile(media: DownloadMedia) {
        // The file is named after the download URL of the item saved under this id (a media built
        // again from a download can carry other query parameters). A missing local file skips the
        // delete, but the state and total are still reset.
        fileManager.localFile(synchronized(this) { downloads.first { it.id == media.id }.remoteDownloadUrl })?.delete()
        mediaSource.deleteMedia(media)
        synchronized(this) {
            // The saved instance under this id is reset, which may be a different object from the
            // media passed in.
            downloads.first { it.id == media.id }.apply {
                updateState(0, DownloadStatus.IDLE)
                if (progressBytes != -1L) totalSize -= progressBytes
                Logger.log("SERDownloadManager :: total size = $totalSize")
            }
        }

        synchronized(this) { downloadsState.value = downloads.filter { item -> item.isDownloaded() } }

    }

    /**
     * Callers get back the object already stored under the same id, so every path works on one
     * instance. The media passed in is added only when its id is new.
     */
    fun saveItem(media: DownloadMedia): DownloadMedia {
        return synchronized(this) {
            downloads.firstOrNull { it.id == media.id }?.let {
                return it
            }
            Logger.log("SERDownloadManager :: save item = $media")
            media.apply {
                downloads.add(this)
            }
        }
    }

    fun restartDownload(media: DownloadMedia) {
        // Only a downloaded item has its file and row removed before the passed media is set to
        // DOWNLOAD.
        if (media.isDownloaded()) {
            deleteLocalFile(media)
        }
        media.updateState(0, DownloadStatus.DOWNLOAD)
        synchronized(this) { downloadsState.value = downloads.filter { item -> item.isDownloaded() } }
    }

    /**
     * Coroutines launched here run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Whether the active network is Wi-Fi (or Ethernet, which costs no mobile data either).
     */
    private fun isWifiConnected(): Boolean {
        val connectivity = storageManager.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network or it has no capabilities, the result is false.
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

}
