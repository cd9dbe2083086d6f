package app.download3

import usecase.CoroutineLauncher

import app.download2.DownloadManagerProvider

/**
 * This is the owner read by GetDownloadedSizeInvoke through settings.value.
 */
class GetDownloadedSize : CoroutineLauncher(){

    val settings = inject<DownloadManagerProvider>()
}
