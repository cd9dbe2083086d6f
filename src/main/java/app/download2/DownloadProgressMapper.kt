package app.download2

import media.DownloadProgress
import media.toDownloadProgressEntity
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
