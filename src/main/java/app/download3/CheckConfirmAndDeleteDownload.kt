/*
 * Decides whether deleting an audio download needs the user's confirmation: the manager's flag is
 * read on Dispatchers.IO, then either resume runs on Main or the deletion starts at once.
 */
package app.download3

import app.download2.DownloadManagerProvider
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.AudioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckConfirmAndDeleteDownload : CoroutineLauncher() {
    private val service: DownloadManagerProvider by inject()
    private val settings: DeleteDownload by inject()
    fun checkAndDelete(
        audio: AudioEntity,
        resume: () -> Unit
    ) {
        launch(Dispatchers.IO) {
            // With confirmation enabled the caller asks first; otherwise delete right away.
            if (service.downloadManager.isConfirmDownload()) {
                withContext(Dispatchers.Main) {
                    resume()
                }
            } else {
                // The delete runs on the same IO coroutine, and resume is not called in this
                // branch.
                DeleteDownloadInvoke(settings, audio)()
            }
        }
    }
}
