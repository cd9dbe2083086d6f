package download

import Qi.d_2
import model.toggle.FileDownloader

data class DownloadInProgress(
    val id: String
):d_2{
    override fun h2(): Qi.a_2 = d_2.a_2.a()

    /**
     * NONE mode does no locking, so the first access must not happen from two threads at once.
     */
    val lazyHolder = lazy(LazyThreadSafetyMode.NONE) {
        (d_2.a_2.a().b as G8.k_2).c().c(null, FileDownloader::class, null)
    }

    override fun toString(): String = "SERDownloadInProgress(id=$id)"
}
