/*
 * Starts a download for an audio entity by converting it with fromAudio and passing it to the
 * download manager on the IO dispatcher. execute only forwards to startDownload.
 */
package app.download3

import usecase.CoroutineLauncher
import app.download2.DownloadManagerProvider
import app.media3.fromAudio
import com.nordetor.ser.common.entities.AudioEntity
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext

class StartDownload: CoroutineLauncher() {

    // Looked up from the root scope of the dependency container
    val downloadManager: DownloadManagerProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GlobalContext.get().get<DownloadManagerProvider>()
    }

    fun startDownload(audio: AudioEntity) {
        launch(Dispatchers.IO){
            downloadManager.getManager().startDownload(audio.fromAudio())
        }
    }

    fun execute(audio: AudioEntity) = startDownload(audio)
}
