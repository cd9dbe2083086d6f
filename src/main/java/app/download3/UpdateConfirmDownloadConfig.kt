/*
 * Stores whether downloads need confirmation; setConfirmDownload writes the flag on a
 * Dispatchers.IO coroutine and returns before the write ends.
 */
package app.download3

import app.download2.DownloadManagerProvider
import usecase.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateConfirmDownloadConfig: CoroutineLauncher() {

    private val service: DownloadManagerProvider by inject()
    fun setConfirmDownload(confirmDownload: Boolean) {
        launch(Dispatchers.IO) {
            service.downloadManager.setConfirmDownload(confirmDownload)
        }
    }
}
