/*
 * Reads the confirm-download flag in the caller's coroutine context, then passes it to callback on
 * Dispatchers.Main, so UI code can act on it.
 */
package app.download3

import ads.SwitchFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckConfirmDownloadConfigAction(
    private val owner: CheckConfirmDownloadConfig,
    private val callback: SwitchFunction
) {
    suspend fun perform() {
        val isConfirmDownload = owner.service.downloadManager.isConfirmDownload()
        withContext(Dispatchers.Main) {
            callback(isConfirmDownload)
        }
    }
}
