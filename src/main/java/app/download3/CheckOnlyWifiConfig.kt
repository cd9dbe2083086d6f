/*
 * Holder whose wifiSettings provider supplies the download manager for the only-Wi-Fi check.
 */
package app.download3

import usecase.CoroutineLauncher

import app.download2.DownloadManagerProvider

class CheckOnlyWifiConfig : CoroutineLauncher(){

    val wifiSettings = inject<DownloadManagerProvider>()
}
