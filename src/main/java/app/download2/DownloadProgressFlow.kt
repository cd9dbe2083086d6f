package app.download2

import app.media3.DownloadProgress
import download.DownloadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each DownloadStatus from the source into a new DownloadProgress, and the id passes
 * through unchanged.
 */
class DownloadProgressFlow(
    private val source: Flow<DownloadStatus>
) : Flow<DownloadProgress> {
    override suspend fun collect(collector: FlowCollector<DownloadProgress>) {
        source.collect(DownloadProgressFlowCollector(collector))
    }

    class DownloadProgressFlowCollector<T>(
        private val downstream: FlowCollector<DownloadProgress>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val new = value as DownloadStatus

            // A new object is built for each emission, and this code never changes one after
            // emitting it.
            val progress = DownloadProgress().also {
                it.id = new.id
                // This when has no else branch, so adding a DownloadStatus state stops compilation
                // until that state is mapped here.
                it.state = when (new.state) {
                    DownloadStatus.State.IDLE -> DownloadProgress.State.IDLE
                    DownloadStatus.State.DOWNLOAD -> DownloadProgress.State.DOWNLOAD
                    DownloadStatus.State.SUCCESS -> DownloadProgress.State.SUCCESS
                    DownloadStatus.State.FAIL_CONFIRM_DOWNLOAD -> DownloadProgress.State.FAIL_CONFIRM_DOWNLOAD
                    DownloadStatus.State.FAIL_DOWNLOAD -> DownloadProgress.State.FAIL_DOWNLOAD
                    DownloadStatus.State.FAIL_WIFI -> DownloadProgress.State.FAIL_WIFI
                    DownloadStatus.State.FAIL_FIT_MEMORY -> DownloadProgress.State.FAIL_FIT_MEMORY
                    DownloadStatus.State.FAIL_MAX_CONFIG_MEMORY -> DownloadProgress.State.FAIL_MAX_CONFIG_MEMORY
                    DownloadStatus.State.CANCEL -> DownloadProgress.State.CANCEL
                }
            }

            downstream.emit(progress)
        }
    }
}
