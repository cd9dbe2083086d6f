/*
 * Holds the download manager provider that CheckConfirmDownloadConfigAction reads the confirmation
 * flag from.
 */
package app.download3

import app.download2.DownloadManagerProvider
import usecase.CoroutineLauncher

class CheckConfirmDownloadConfig: CoroutineLauncher() {

    val service: DownloadManagerProvider by inject()
}
