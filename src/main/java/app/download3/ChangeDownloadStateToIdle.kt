package app.download3

import app.download2.DownloadManagerProvider
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import kotlinx.coroutines.Dispatchers
import usecase.CoroutineLauncher

class ChangeDownloadStateToIdle : CoroutineLauncher() {

    /**
     * Public because both idle-state action classes read it through their owner.
     */
    val service : DownloadManagerProvider by inject()

    /** Sets the stored download of [audio] back to idle, on the calling thread. */
    fun changeDownloadStateToIdle(audio: AudioEntity) = ChangeDownloadStateToIdleAudioAction(this, audio).perform()

    /** Sets the stored download of [playerItem] back to idle, on the calling thread. */
    fun changeDownloadStateToIdle(playerItem: SERPlayerItemEntity) =
        ChangeDownloadStateToIdlePlayerItemAction(this, playerItem).perform()

    /** Sets the stored download of [playerItem] back to idle, off the main thread. */
    fun execute(playerItem: SERPlayerItemEntity) {
        launch(Dispatchers.IO) { changeDownloadStateToIdle(playerItem) }
    }
}
