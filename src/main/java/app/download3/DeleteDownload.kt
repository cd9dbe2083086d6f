/*
 * Holder giving deletions the download manager provider and its coroutine scope.
 */
package app.download3

import usecase.CoroutineLauncher

import app.download2.DownloadManagerProvider

class DeleteDownload : CoroutineLauncher(){

    val settings = inject<DownloadManagerProvider>()
}
