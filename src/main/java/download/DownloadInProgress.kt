/*
 * Identifies an in-progress download by id alone, since the data class compares only its
 * constructor property.
 */
package download

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import model.toggle.FileDownloader

data class DownloadInProgress(
    val id: String
) : KoinComponent {
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Fetches FileDownloader from global Koin on first read, without locking.
     */
    val lazyHolder = lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<FileDownloader>()
    }

    override fun toString(): String = "SERDownloadInProgress(id=$id)"
}
