package app.valmelix

import analytics2.AnalyticsManager
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.download.modifydownloadmemory.ModifyValmeLixState
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import app.download3.ChangeDownloadStateToIdle
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext

class ModifyValmeLixViewModel(
    analyticsManager: AnalyticsManager,
    val audio: AudioEntity?,
    val playerItem: SERPlayerItemEntity?
) : SERViewModel<ModifyValmeLixState, PlayerEvents>(analyticsManager) {

    /**
     * NONE skips locking, so the first access must come from a single thread. The service is
     * resolved from the global Koin container on that first use.
     */
    val lazyService: ChangeDownloadStateToIdle by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ChangeDownloadStateToIdle>()
    }

    /** Opens the download memory settings. */
    fun confirmModifyMemory() {
        eventLiveData.post(PlayerEvents.PlayerEventHandler)
    }

    /**
     * The download that asked for more memory goes back to idle (on Dispatchers.IO), and the
     * dialog closes without waiting for it.
     */
    fun cancelSetting() {
        audio?.let { audio -> with(lazyService) { launch(Dispatchers.IO) { changeDownloadStateToIdle(audio) } } }
        playerItem?.let { playerItem -> with(lazyService) { launch(Dispatchers.IO) { changeDownloadStateToIdle(playerItem) } } }
        eventLiveData.post(PlayerEvents.Dismiss)
    }
}
