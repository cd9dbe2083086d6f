package app.download2

import app.media3.DownloadProgress
import app.media3.toDownloadProgressEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import kotlinx.coroutines.flow.FlowCollector

class DownloadProgressSourceMapper<T>(
    private val downstream: FlowCollector<DownloadProgressEntity>
) : FlowCollector<T> {
    /**
     * Same conversion as DownloadProgressMapper; any value that is not a DownloadProgress fails
     * the cast.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as DownloadProgress).toDownloadProgressEntity())
    }
}
