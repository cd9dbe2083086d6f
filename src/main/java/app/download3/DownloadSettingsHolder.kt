/*
 * Coroutine launcher exposing the injected download manager provider as settings.
 */
package app.download3

import usecase.CoroutineLauncher

import app.download2.DownloadManagerProvider

class DownloadSettingsHolder : CoroutineLauncher() {

    val settings = inject<DownloadManagerProvider>()
}
