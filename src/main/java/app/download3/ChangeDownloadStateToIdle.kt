package app.download3

import app.download2.DownloadManagerProvider
import usecase.CoroutineLauncher

class ChangeDownloadStateToIdle : CoroutineLauncher() {

    /**
     * Public because both idle-state action classes read it through their owner.
     */
    val service : DownloadManagerProvider by inject()

}
