/*
 * Loads the alternative home data when created and republishes it. Each emitted AlternativeHome is
 * copied into the streaming fields and posted to homeLiveData as HomeUiState.Data. The activity
 * reads homeLiveData, calls play and getPlayerState through the public properties, and writes
 * playerState and stateLiveData itself.
 */
package com.nordetor.ser.presentation.screens.alternative.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.AlternativeHome
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import home.alternative.AlternativeHomeSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AlternativeHomeViewModel(
    val getAlternativeHome: AlternativeHomeSource,
    val play: QueueLoader,
    val pause: MediaPauser,
    val getPlayerState: StateObserver
) : ViewModel() {

    val homeLiveData = MutableLiveData<HomeUiState.Data>()

    var streamingId = ""
    var streamingName = ""
    var streamingUrl = ""

    init {
        // Collection runs in viewModelScope, so it ends when the view model is cleared.
        viewModelScope.launch {
            getAlternativeHome.repository.alternativeHomeData.get().collect(StreamingCollector())
        }
    }

    private inner class StreamingCollector : FlowCollector<AlternativeHome> {
        override suspend fun emit(value: AlternativeHome) {
            streamingId = value.streamingId
            streamingName = value.streamingName
            streamingUrl = value.streamingUrl

            homeLiveData.postValue(
                HomeUiState.Data(
                    alternativeHome = value,
                )
            )
        }

    }

    /**
     * Stays None until the activity stores the first player state.
     */
    var playerState: SERPlayerStateEntity = SERPlayerStateEntity.None
    val stateLiveData = MutableLiveData<HomeUiState.State>()

}
