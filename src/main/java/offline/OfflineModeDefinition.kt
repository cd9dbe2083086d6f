package offline

import analytics2.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeFragmentState

/**
 * View model of the offline-mode fragment: it keeps the downloaded audios (the screen offers them
 * while there is no connection) and whether the connection is back.
 */
class OfflineModeDefinition(analyticsManager: AnalyticsManager) :
    SERViewModel<OfflineModeFragmentState, OfflineModeTransition>(analyticsManager) {

    private val state = MutableLiveData<OfflineModeFragmentState>()

    /** The fragment's state; OfflineModeFragmentState declares no state yet. */
    val stateLiveData: LiveData<OfflineModeFragmentState> get() = state

    /** The downloaded audios, as last reported by ObserveDownloadedAudio. */
    var downloadedAudio: MutableLiveData<List<AudioEntity>> = MutableLiveData()

    /** Whether the last network check found a connection. */
    val connectionAvailable = MutableLiveData(false)

    /**
     * Stores the downloaded audios; an empty list means there is nothing to play offline.
     */
    fun isThereAudioToPause(audios: List<AudioEntity>) {
        downloadedAudio.postValue(audios)
    }

    fun isConnectionAvailable(available: Boolean) {
        connectionAvailable.postValue(available)
    }

    /**
     * The action of the retry button: it records the click, with whether the connection is
     * back as the button's value.
     */
    fun onButtonClick(): () -> Unit = {
        analyticsManager.trackButtonClick(
            "Reintentar",
            "",
            connectionAvailable.value == true
        )
    }
}
