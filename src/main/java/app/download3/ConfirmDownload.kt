/*
 * Holder pairing an injected StartDownload store with the download manager provider.
 */
package app.download3

import usecase.CoroutineLauncher

import app.download2.DownloadManagerProvider

class ConfirmDownload : CoroutineLauncher(){

    val downloadStore = inject<StartDownload>()
    val settings = inject<DownloadManagerProvider>()
}
