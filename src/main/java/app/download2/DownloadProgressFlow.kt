/*
 * Turns a stream of download statuses into app.media3 DownloadProgress values. collect wraps the
 * downstream collector in DownloadProgressFlowCollector, which builds one new object per status
 * and passes it on in the same order. Each collect call collects source anew.
 */
package app.download2

import app.media3.DownloadProgress
import download.DownloadProgress as DownloadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each state of one download (code and key) into a new DownloadProgress.
 */
class DownloadProgressFlow(
    private val source: Flow<DownloadStatus>
) : Flow<DownloadProgress> {
    override suspend fun collect(collector: FlowCollector<DownloadProgress>) {
        source.collect(DownloadProgressFlowCollector(collector))
    }

    /**
     * T is unchecked, and emit casts every value to DownloadStatus, so any other element type
     * throws ClassCastException.
     */
    class DownloadProgressFlowCollector<T>(
        private val downstream: FlowCollector<DownloadProgress>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val new = value as DownloadStatus

            val progress = DownloadProgress().also {
                // code is copied unchanged, with no scaling.
                it.progress = new.code
                // BUSY (the transfer has begun) shows as DOWNLOAD, and no key yet as IDLE.
                it.state = when (new.key) {
                    null, DownloadStatus.SubscriberKey.IDLE -> DownloadProgress.State.IDLE
                    DownloadStatus.SubscriberKey.DOWNLOAD, DownloadStatus.SubscriberKey.BUSY -> DownloadProgress.State.DOWNLOAD
                    DownloadStatus.SubscriberKey.SUCCESS -> DownloadProgress.State.SUCCESS
                    DownloadStatus.SubscriberKey.FAIL_CONFIRM_DOWNLOAD -> DownloadProgress.State.FAIL_CONFIRM_DOWNLOAD
                    DownloadStatus.SubscriberKey.FAIL_DOWNLOAD -> DownloadProgress.State.FAIL_DOWNLOAD
                    DownloadStatus.SubscriberKey.FAIL_WIFI -> DownloadProgress.State.FAIL_WIFI
                    DownloadStatus.SubscriberKey.FAIL_FIT_MEMORY -> DownloadProgress.State.FAIL_FIT_MEMORY
                    DownloadStatus.SubscriberKey.FAIL_MAX_CONFIG_MEMORY -> DownloadProgress.State.FAIL_MAX_CONFIG_MEMORY
                    DownloadStatus.SubscriberKey.CANCEL -> DownloadProgress.State.CANCEL
                }
            }

            // Suspends until downstream takes the value, which keeps emissions in order.
            downstream.emit(progress)
        }
    }
}
