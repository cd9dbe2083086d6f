/*
 * Reads the only-Wi-Fi flag from the owner's download manager on the caller's dispatcher, then
 * passes it to the callback on the main thread.
 */
package app.download3

import app.callbacks.SwitchCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckOnlyWifiConfigInvoke(private val owner : CheckOnlyWifiConfig, private val callback: SwitchCallback ){

    suspend operator fun invoke(){
        val data = owner.wifiSettings.value.getDownloadManager().isOnlyWifi()
        withContext(Dispatchers.Main) {
            callback(data)
        }
    }
}
