package app.size

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Function used by the get size with units use case to perform its operation.
 */
class GetSizeWithUnitsCollector(
    private val repository: SyncManager,
    private val size: Long,
    private val onResult: (String) -> Unit
) {
    suspend operator fun invoke() {
        repository.run {
            // Each step divides by 1024 and truncates, so 1536 gives "1 KB" and 1,073,741,824
            // gives "1 GB". Negative sizes stay in bytes.
            val auxSize = if (size < 1024) {
                "$size B"
            } else {
                val sizeInKB = size / 1024
                if (sizeInKB < 1024) {
                    "$sizeInKB KB"
                } else {
                    val sizeInMB = sizeInKB / 1024
                    if (sizeInMB < 1024) {
                        "$sizeInMB MB"
                    } else {
                        // GB is the largest unit, so 2 TiB shows as "2048 GB".
                        val sizeInGB = sizeInMB / 1024
                        "$sizeInGB GB"
                    }
                }
            }
            // Deliver the formatted size on the main thread
            withContext(Dispatchers.Main) {
                onResult(auxSize)
            }
        }
    }
}
