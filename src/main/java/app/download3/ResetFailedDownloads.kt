/*
 * Asks the download manager to reset failed downloads. The work is launched on the IO dispatcher,
 * so reset returns without waiting for it to finish.
 */
package app.download3

import usecase.CoroutineLauncher
import app.download2.DownloadManagerProvider
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext

class ResetFailedDownloads: CoroutineLauncher() {

    // Looked up from the root scope of the dependency container
    private val downloadManager: DownloadManagerProvider by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<DownloadManagerProvider>()
    }

    fun reset() {
        launch(Dispatchers.IO){
            downloadManager.getManager().resetFailedDownloads()
        }
    }

}
