/*
 * Sets the download manager's maximum memory size; the value is forwarded as given, and the write
 * runs on Dispatchers.IO after the call returns.
 */
package app.download3

import app.download2.DownloadManagerProvider
import usecase.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateMaxSizeMemoryConfig: CoroutineLauncher() {

    private val service: DownloadManagerProvider by inject()
    fun setMaxSizeMemory(maxSize: Long) {
        launch(Dispatchers.IO) {
            service.downloadManager.setMaxSizeMemory(maxSize)
        }
    }
}
