package app.download2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class DownloadManagerProvider : KoinComponent {
    // Resolved lazily from the root scope of the dependency container.
    private val manager: DownloadManager by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<DownloadManager>()
    }
    fun getDownloadManager(): DownloadManager = manager

    fun getManager(): DownloadManager = manager

    val downloadManager: DownloadManager
        get() = manager
    override fun getKoin(): Koin = GlobalContext.get()
}
