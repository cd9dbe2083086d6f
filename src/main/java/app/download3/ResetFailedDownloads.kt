package app.download3

import G8.k_2
import usecase.CoroutineLauncher
import app.download2.DownloadManagerProvider
import si.b_2

class ResetFailedDownloads: CoroutineLauncher() {

    // Looked up from the root scope of the dependency container
    private val downloadManager: DownloadManagerProvider by lazy(LazyThreadSafetyMode.NONE) {
        (Qi.d_2.a_2.a().b as k_2).c().c(null, DownloadManagerProvider::class, null)
    }

    /**
     * Returns at once; the reset runs in the launched coroutine and may not be done yet.
     */
    fun reset() {
        launch(b_2.c){
            downloadManager.getManager().resetFailedDownloads()
        }
    }

}
