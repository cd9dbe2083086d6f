/*
 * Cancels the download of an audio entity: cancel converts it with fromAudio and hands it to the
 * download manager on a Dispatchers.IO coroutine, so the call returns before the cancel finishes.
 */
package app.download3

import app.download2.DownloadManagerProvider
import app.media3.fromAudio
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AudioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancelDownload : CoroutineLauncher() {

    val service: DownloadManagerProvider by inject()

    fun cancel(
        audio: AudioEntity
    ) {
        launch(Dispatchers.IO) {
            service.downloadManager.cancelDownload(audio.fromAudio())
        }
    }

    /** Cancels the download of [audio], as [cancel] does. */
    fun execute(audio: AudioEntity) = cancel(audio)

}
