/*
 * Holder exposing an injected SyncManager as syncMonitor next to the download manager provider.
 */
package app.download3

import usecase.CoroutineLauncher

import app.download2.DownloadManagerProvider
import app.size.SyncManager

class DownloadSyncController : CoroutineLauncher() {
    val syncMonitor = inject<SyncManager>()
    val settings = inject<DownloadManagerProvider>()
}
