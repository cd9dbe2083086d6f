package app.download3

import usecase.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

import app.download2.DownloadManagerProvider

/**
 * This is the owner read by GetDownloadedSizeInvoke through settings.value.
 */
class GetDownloadedSize : CoroutineLauncher(){

    val settings = inject<DownloadManagerProvider>()

    /**
     * Reads the bytes the downloads take on IO; onResult gets them on the main thread.
     */
    fun getDownloadedSize(onResult: (Long) -> Unit) {
        launch(Dispatchers.IO) {
            GetDownloadedSizeInvoke(this@GetDownloadedSize, onResult)()
        }
    }
}
