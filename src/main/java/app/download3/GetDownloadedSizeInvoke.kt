/*
 * Asks the owner's download manager for the downloaded size in bytes, then hands it to onResult on
 * the main thread.
 */
package app.download3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDownloadedSizeInvoke(private val owner: GetDownloadedSize, private val onResult: (Long) -> Unit) {

    suspend operator fun invoke() {
        val size = owner.settings.value.getDownloadManager().getDownloadedSize()
        withContext(Dispatchers.Main) {
            onResult(size)
        }
    }
}
