package app.size

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Function used by the get bytes use case to perform its operation.
 */
class GetBytesCollector(
    private val onSize: (Long) -> Unit
) {
    suspend operator fun invoke() {
        // This is 1 GiB, or 1,073,741,824 bytes, kept as a Long throughout.
        val size =
            // Value returned in bytes
            1L * 1024L * 1024L * 1024L
        // onSize runs on the main thread, so callers may update UI directly.
        withContext(Dispatchers.Main) {
            // Pass the info to the main thread
            onSize(size)
        }
    }
}
