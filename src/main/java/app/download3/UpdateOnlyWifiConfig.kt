/*
 * Sets whether downloads run only on Wi-Fi; setOnlyWifi forwards the flag to the manager on a
 * Dispatchers.IO coroutine without waiting.
 */
package app.download3

import app.download2.DownloadManagerProvider
import usecase.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateOnlyWifiConfig: CoroutineLauncher() {

    private val service: DownloadManagerProvider by inject()
    fun setOnlyWifi(wifi: Boolean) {
        launch(Dispatchers.IO) {
            service.downloadManager.setOnlyWifi(wifi)
        }
    }
}
