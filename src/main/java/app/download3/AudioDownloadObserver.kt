/*
 * Watches download progress for an audio entity or a player item and passes each progress value to
 * a caller's listener. Each watch runs in its own coroutine on the IO dispatcher, and its job is
 * kept so that cancelAll can stop them all. Progress is collected through a mapper that wraps a
 * sink. The sink calls the listener on the main dispatcher and then asks the download manager to
 * retry when the status is one of three failures.
 */
package app.download3

import usecase.CoroutineLauncher
import app.download2.DownloadManagerProvider
import app.download2.DownloadProgressMapper
import app.download2.DownloadProgressSourceMapper
import app.media3.fromAudio
import app.media3.fromPlayerItem
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext

class AudioDownloadObserver: CoroutineLauncher() {

    // Looked up from the root scope of the dependency container
    private val downloadManager: DownloadManagerProvider by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<DownloadManagerProvider>()
    }

    /**
     * Holds one job per observe call. cancelAll cancels each job but leaves them in the list.
     */
    private val jobs = ArrayList<Job>()

    /**
     * Collection runs until the progress flow completes or the job is cancelled, so the listener
     * may be called many times per call.
     */
    fun observeAudio(audio: AudioEntity, listener: (DownloadProgressEntity) -> Unit) {
        jobs.add(launch(Dispatchers.IO){
            downloadManager.getManager().observeProgress(audio.fromAudio()).collect(DownloadProgressMapper(AudioProgressSink(audio, listener)))
        })
    }

    fun observePlayerItem(audio: SERPlayerItemEntity, listener: (DownloadProgressEntity) -> Unit) {
        jobs.add(launch(Dispatchers.IO){
            downloadManager.getManager().observeProgress(audio.fromPlayerItem()).collect(DownloadProgressSourceMapper(PlayerItemProgressSink(audio, listener)))
        })
    }

    private inner class AudioProgressSink(
        private val audio: AudioEntity,
        private val listener: (DownloadProgressEntity) -> Unit) : FlowCollector<DownloadProgressEntity> {
        /**
         * emit suspends until the listener has returned on the main dispatcher, so values reach
         * the listener one at a time and in order, and the retry for a value is issued only after
         * the listener has seen it.
         */
        override suspend fun emit(value: DownloadProgressEntity) {
            // The listener is called on the main dispatcher
            withContext(Dispatchers.Main) {
                listener.invoke(value)
            }
            // Only FAIL_WIFI, FAIL_FIT_MEMORY and FAIL_DOWNLOAD lead to a retry, with the same
            // audio converted again by fromAudio. Every other status only reaches the listener.
            when (value.status) {
                DownloadProgressEntity.DownloadStatus.FAIL_WIFI, DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY, DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> {
                    downloadManager.getManager().retry(audio.fromAudio())
                }
                else -> {}
            }
        }
    }

    /**
     * Works like AudioProgressSink, but rebuilds the download request with fromPlayerItem when it
     * retries.
     */
    private inner class PlayerItemProgressSink(
        private val audio: SERPlayerItemEntity,
        private val listener: (DownloadProgressEntity) -> Unit) : FlowCollector<DownloadProgressEntity> {
        override suspend fun emit(value: DownloadProgressEntity) {
            // The listener is called on the main dispatcher
            withContext(Dispatchers.Main) {
                listener.invoke(value)
            }
            when (value.status) {
                DownloadProgressEntity.DownloadStatus.FAIL_WIFI, DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY, DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD -> {
                    downloadManager.getManager().retry(audio.fromPlayerItem())
                }
                else -> {}
            }
        }
    }

    fun cancelAll(){
        // A null cause cancels each job with the default cancellation exception.
        jobs.forEach { it.cancel(null) }
    }
}
