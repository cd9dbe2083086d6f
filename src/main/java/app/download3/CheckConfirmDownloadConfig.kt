package app.download3

import app.download2.DownloadManagerProvider
import ca.CoroutineLauncher

class CheckConfirmDownloadConfig: CoroutineLauncher() {

    /**
     * Public so CheckConfirmDownloadConfigAction can read the confirm flag through it.
     */
    val service: DownloadManagerProvider by inject()
}
