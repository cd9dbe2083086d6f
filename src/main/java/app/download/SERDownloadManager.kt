package app.download

import android.os.Environment
import android.os.StatFs
import app.media.bridge.MediaEventBridge
import app.media.bridge.MediaQueueBridge
import app.media.bridge.MediaSessionBridge
import app.media.bridge.MediaStateBridge
import di.lazyservices.ServiceLazyFive
import di.lazyservices.ServiceLazyFour
import di.lazyservices.ServiceLazyOne
import di.lazyservices.ServiceLazySix
import di.lazyservices.ServiceLazyThree
import di.lazyservices.ServiceLazyTwo
import download.DownloadInProgress
import download.DownloadMedia
import download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import li.E0_2
import logging.Logger
import model.toggle.FileStore
import model.toggle.SizeResolver
import model.toggle.ToggleState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Tracks known downloads, in-progress downloads and the running byte total; all three are guarded
 * by synchronized(this).
 */
class SERDownloadManager: CoroutineScope, KoinComponent {

    /**
     * Lazy mode NONE skips locking, so first resolution is not guarded against concurrent threads.
     */
    private val fileManager: FileStore by inject(mode = LazyThreadSafetyMode.NONE)
    private val storageManager: SizeResolver by inject(mode = LazyThreadSafetyMode.NONE)
    private val wifiManager: ToggleState by inject(mode = LazyThreadSafetyMode.NONE)

    private val repository: MediaQueueBridge by inject(mode = LazyThreadSafetyMode.NONE)
    private val localStore: MediaStateBridge by inject(mode = LazyThreadSafetyMode.NONE)
    private val cache: MediaEventBridge by inject(mode = LazyThreadSafetyMode.NONE)
    private val remoteSource: MediaSessionBridge by inject(mode = LazyThreadSafetyMode.NONE)

    private val settings: ServiceLazySix by inject(mode = LazyThreadSafetyMode.NONE)
    private val networkManager: ServiceLazyThree by inject(mode = LazyThreadSafetyMode.NONE)
    private val config: ServiceLazyFive by inject(mode = LazyThreadSafetyMode.NONE)
    private val memoryConfig: ServiceLazyTwo by inject(mode = LazyThreadSafetyMode.NONE)
    private val policy: ServiceLazyFour by inject(mode = LazyThreadSafetyMode.NONE)
    private val queueManager: ServiceLazyOne by inject(mode = LazyThreadSafetyMode.NONE)

    private val downloadsState = MutableStateFlow<List<DownloadMedia>>(listOf())

    private val activeDownloads = mutableListOf<DownloadInProgress>()
    private val downloads = mutableListOf<DownloadMedia>()
    private var totalSize = 0L

    @Volatile
    private var paused = false

    init {
        Logger.log("SERDownloadManager :: init SERDownloadManager")
        // Keeps stored media whose file still exists and drops the rest
        launch {
            // first() takes one snapshot of stored media instead of following later changes.
            val listOfItems = remoteSource.mediaService.dao.observeAll().first()
            val toDelete = mutableListOf<DownloadMedia>()
            synchronized(this@SERDownloadManager) {
                listOfItems.forEach { item ->
                    if(!File(item.path).exists()) {
                        Logger.log("SERDownloadManager :: delete local media = ${item.id}")
                        toDelete.add(item)
                    } else {
                        Logger.log("SERDownloadManager :: add local media = ${item.id}")
                        // An item already saved under the same id is completed in place rather
                        // than added twice.
                        downloads.find { it.id == item.id }?.let { localItem ->
                            localItem.completeDownload()
                        } ?: downloads.add(item.apply { completeDownload() })
                    }
                }
                Logger.log("SERDownloadManager :: downloads size = ${downloads.size}")
            }
            // Stale rows are deleted after the lock is released, so the database call never holds
            // the monitor.
            localStore.mediaService.dao.deleteAll(toDelete)
            downloadsState.value = downloads.filter { item -> item.isDownloaded() }
        }
    }

    private fun DownloadMedia.completeDownload() {
        updateState(100, DownloadState.Status.SUCCESS)
        // A progressBytes of -1 means an unknown size and is left out of the total; completing
        // 300- and 200-byte items gives 500, and a third with -1 leaves it at 500.
        progressBytes.takeIf { it != -1L }?.let { bytes ->
            totalSize += bytes
            Logger.log("SERDownloadManager :: total size = $totalSize")
        }
    }


    /**
     * Returns true when rejected, after marking the media FAIL_WIFI with progress 0.
     */
    fun rejectIfNoWifi(media: DownloadMedia): Boolean {
        if (networkManager.settingsRepository.preferences.isWifiOnly() && !wifiManager.isWifiConnected) {
            Logger.log("SERDownloadManager :: only wifi enabled and no there is no wifi")
            media.updateState(0, DownloadState.Status.FAIL_WIFI)
            return true
        }
        return false
    }

    fun isInProgress(itemId: String): Boolean {
        return synchronized(this) {
            activeDownloads.find { it.downloadId == itemId }?.let {
                Logger.log("SERDownloadManager :: download in progress")
                return true
            }
            return false
        }
    }

    fun rejectIfOverMemory(media: DownloadMedia): Boolean {
        synchronized(this) {
            val maxMemoryBytes = memoryConfig.settingsRepository.preferences.maxMemory()
            // A limit of -1 means unlimited; only bytes already counted are compared, not the new
            // item.
            if (maxMemoryBytes != -1L && totalSize > maxMemoryBytes) {
                media.updateState(0, DownloadState.Status.FAIL_MAX_CONFIG_MEMORY)
                totalSize -= media.progressBytes
                Logger.log("SERDownloadManager :: total size = $totalSize")
                return true
            }
            return false
        }
    }

    fun rejectIfNoSpace(media: DownloadMedia): Boolean {
        val resolver = storageManager
        // Stays -1 when storage is unmounted or has no files dir, so any non-negative estimate is
        // rejected.
        var availableSpace = -1L
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            resolver.context.getExternalFilesDir(null)?.absoluteFile?.let { directory ->
                val stat = StatFs(directory.path)
                // For example, 4096-byte blocks with 1000 free give 4,096,000 bytes.
                availableSpace = stat.blockSizeLong * stat.availableBlocksLong
            }
        }
        if (availableSpace < SizeResolver.estimateSize(media.remoteDownloadUrl)) {
            media.updateState(0, DownloadState.Status.FAIL_FIT_MEMORY)
            return true
        }
        return false
    }

    fun failDownload(
        download: DownloadInProgress,
        media: DownloadMedia,
        progress: Int,
        state: DownloadState.Status
    ) {
        synchronized(this) {
            activeDownloads.remove(download)
        }
        media.updateState(progress, state)

    }

    fun deleteLocalFile(media: DownloadMedia) {
        // A missing local file skips the delete, but the state and total are still reset.
        fileManager.localFile(media.remoteDownloadUrl)?.delete()
        cache.dispatch(media)
        synchronized(this) {
            // first() throws if the media was never saved or restored, so it must already be in
            // downloads.
            downloads.first { it.id == media.id }.apply {
                updateState(0, DownloadState.Status.IDLE)
                totalSize -= progressBytes
                Logger.log("SERDownloadManager :: total size = $totalSize")
            }
        }

        downloadsState.value = downloads.filter { item -> item.isDownloaded() }

    }

    fun  getCache() = cache

    fun saveItem(media: DownloadMedia): DownloadMedia {
        return synchronized(this) {
            // On a duplicate id the existing instance is returned and the argument is not stored;
            // callers must use the result.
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
        // Deleting first resets the item to IDLE and removes its bytes before it is set to
        // DOWNLOAD.
        if (media.isDownloaded()) {
            deleteLocalFile(media)
        }
        media.updateState(0, DownloadState.Status.DOWNLOAD)
        downloadsState.value = downloads.filter { item -> item.isDownloaded() }
    }

    override val coroutineContext: CoroutineContext
        get() = E0_2() + Dispatchers.IO

}
