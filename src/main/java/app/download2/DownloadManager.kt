package app.download2

import app.media3.DownloadProgress
import app.media3.MediaDTO
import com.nordetor.ser.common.entities.AudioEntity
import kotlinx.coroutines.flow.Flow

/**
 * The app's downloads: start, cancel, delete and follow each one, the list of what is on disk,
 * and the download settings (Wi-Fi only, confirm before download, the memory cap).
 */
interface DownloadManager {
    fun startDownload(mediaDTO: MediaDTO)

    fun startDownloads(mediaDTOList: List<MediaDTO>)

    /**
     * Lets the next startDownload go ahead when "confirm before download" is on.
     */
    fun confirmDownload()

    fun changeStateToIdle(mediaDTO: MediaDTO)

    fun cancelDownload(mediaDTO: MediaDTO)

    fun deleteDownload(mediaDTO: MediaDTO)

    fun removeAll()

    /**
     * Puts a failed download back to IDLE so it can be started again.
     */
    fun retry(mediaDTO: MediaDTO)

    fun resetFailedDownloads()

    fun isOnlyWifi(): Boolean

    fun setOnlyWifi(enabled: Boolean)

    fun isConfirmDownload(): Boolean

    fun setConfirmDownload(enabled: Boolean)

    fun setMaxSizeMemory(maxSize: Long)
    /** The stored download limit in bytes, -1 while none was chosen. */
    fun getMaxSizeMemory(): Long

    fun getDownloadedSize(): Long

    fun observeProgress(media: MediaDTO): Flow<DownloadProgress>

    fun observeDownloadedAudio(): Flow<List<AudioEntity>>
}
