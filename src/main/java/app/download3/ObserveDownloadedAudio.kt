/*
 * Collects the download manager's downloaded-audio flow in a coroutine started by this launcher,
 * and passes each emitted list to the collector. flowOn moves only the upstream work to IO, so the
 * collector runs in the launcher's own context. observeJob holds the job from the latest observe
 * call so that the collection can be cancelled.
 */
package app.download3

import usecase.CoroutineLauncher

import app.download2.DownloadManagerProvider
import com.nordetor.ser.common.entities.AudioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn

class ObserveDownloadedAudio : CoroutineLauncher(){

    var observeJob : Job? = null
    val settings = inject<DownloadManagerProvider>()

    fun observe(collector : (List<AudioEntity>) -> Unit ){
        observeJob = launch {
            settings.value.getDownloadManager().observeDownloadedAudio()
                .flowOn(Dispatchers.IO)
                .collect {
                    collector(it)
                }
        }

    }

}
