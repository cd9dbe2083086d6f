package app.download2

import app.media3.DownloadProgress
import app.media3.toDownloadProgressEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import kotlinx.coroutines.flow.FlowCollector

class DownloadProgressMapper<T>(
    private val downstream: FlowCollector<DownloadProgressEntity>
) : FlowCollector<T> {
    /**
     * The value must be a DownloadProgress, or the cast throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as DownloadProgress).toDownloadProgressEntity())
    }
}
