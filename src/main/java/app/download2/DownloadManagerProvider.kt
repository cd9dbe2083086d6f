/*
 * Hands out one DownloadManager taken from the global Koin container on first use, and every
 * accessor returns that same cached instance.
 */
package app.download2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class DownloadManagerProvider : KoinComponent {
    // Resolved lazily from the root scope of the dependency container.
    private val manager: DownloadManager by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<DownloadManager>()
    }
    /**
     * A Kotlin property named downloadManager gets the JVM getter getDownloadManager, so this
     * rename keeps the two from clashing.
     */
    @JvmName("provideDownloadManager")
    fun getDownloadManager(): DownloadManager = manager

    @JvmName("provideManager")
    fun getManager(): DownloadManager = manager

    val downloadManager: DownloadManager
        get() = manager
    /**
     * Points Koin helpers at the same global container that supplies manager.
     */
    override fun getKoin(): Koin = GlobalContext.get()
}
