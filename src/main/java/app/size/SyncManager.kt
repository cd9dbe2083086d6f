package app.size

import usecase.CoroutineLauncher

/**
 * The size-with-units use case: turns a byte count into the text the download screens show
 * (1536 → "1 KB"), delivered on the main thread.
 */
class SyncManager : CoroutineLauncher() {

    fun getSizeWithUnits(size: Long, onResult: (String) -> Unit) {
        launch {
            GetSizeWithUnitsCollector(this@SyncManager, size, onResult)()
        }
    }
}
