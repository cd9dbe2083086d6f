package app.download2

import G8.k_2
import Qi.d_2

class DownloadManagerProvider : d_2 {
    // Resolved lazily from the root scope of the dependency container.
    private val manager: DownloadManager by lazy(LazyThreadSafetyMode.NONE) {
        (d_2.a_2.a().b as k_2).c().c(null, DownloadManager::class, null)
    }
    fun getDownloadManager(): DownloadManager = manager
    override fun h2(): Qi.a_2 = d_2.a_2.a()
}
