/*
 * Holds the audio, player item and delete flag the confirmation dialog was opened with, and
 * supplies the Koin-injected services its positive button uses.
 */
package confirmdownload

import analytics2.AnalyticsManager
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.download.confirmdownload.ConfirmDownloadState
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import app.download3.ChangeDownloadStateToIdle
import app.download3.ConfirmDownload
import app.download3.DeleteDownload
import org.koin.core.component.inject
import app.screen.SERViewModel

class ConfirmDownloadViewModel(
    analyticsManager: AnalyticsManager,
    val audio: AudioEntity,
    val playerItem: SERPlayerItemEntity,
    val deleteRequested: Boolean
) : SERViewModel<ConfirmDownloadState, ConfirmDownloadTransition>(analyticsManager = analyticsManager) {

    /**
     * With this false, trackScreenView leaves the screen path empty and sends nothing.
     */
    override var analyticsEnabled = false

    /**
     * Resolved from Koin on first access; mode NONE uses no locking, so first access should come
     * from one thread.
     */
    val downloadService: ConfirmDownload by inject(mode = LazyThreadSafetyMode.NONE)

    val deleteService: DeleteDownload by inject(mode = LazyThreadSafetyMode.NONE)

    val storageService: ChangeDownloadStateToIdle by inject(mode = LazyThreadSafetyMode.NONE)
}
