package app.download3

import G8.k_2
import usecase.CoroutineLauncher
import app.download2.DownloadManagerProvider
import app.media3.fromAudio
import com.nordetor.ser.common.entities.AudioEntity
import si.b_2

class StartDownload: CoroutineLauncher() {

    // Looked up from the root scope of the dependency container
    val downloadManager: DownloadManagerProvider by lazy(LazyThreadSafetyMode.NONE) {
        (Qi.d_2.a_2.a().b as k_2).c().c(null, DownloadManagerProvider::class, null)
    }

    /**
     * Returns before the download starts; startDownload runs inside the launched coroutine.
     */
    fun startDownload(audio: AudioEntity) {
        launch(b_2.c){
            downloadManager.getManager().startDownload(audio.fromAudio())
        }
    }
}
