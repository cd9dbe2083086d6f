package com.nordetor.ser.presentation.screens.player

import state.lazyState
import app.live.GetLiveData
import app.player2.MediaPauser
import app.player2.MetadataObserver
import app.player2.PlayStreaming
import app.player2.PodcastSeekAction
import app.player2.QueueLoader
import app.player2.StateObserver
import app.progress.ProgressUseCase
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel as BaseViewModel
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity

class PlayerViewModel(
    private val observeData: MetadataObserver,
    private val nameData: MetadataObserver,
    private val observePlay: StateObserver,
    private val pausePlayer: MediaPauser,
    private val playPlayer: QueueLoader,
    private val seekToPlayer: PodcastSeekAction,
    private val analyticsManager: AnalyticsManager,
    private val getProgressLive: ProgressUseCase,
    private val getLiveData: GetLiveData,
    private val _playStreaming: PlayStreaming,
    private val getCurrentRadioStation: GetCurrentRadioStation
) : BaseViewModel<MinimizedPlayerState, MinimizedPlayerEvent>(
    analyticsManager
) {
    /**
     * The player screen is shown without the bottom navigation bar.
     */
    fun hasBottomNavigation(): Boolean = false


    /**
     * Stops the jobs these use cases hold so they do not outlive the view model; a null job is
     * skipped.
     */
    override fun onCleared() {
        super.onCleared()
        nameData.job?.cancel(null)
        getProgressLive.job?.cancel(null)
    }

    private val setPlayerInfoLive = v<MinimizedPlayerState.SetPlayerInfo>()
    private val playStateLive = v<MinimizedPlayerState.PlayState>()
    private val pauseStateLive = v<MinimizedPlayerState.PauseState>()
    private val connectingStateLive = v<MinimizedPlayerState.ConnectingState>()
    private val progressLive = v<MinimizedPlayerState.Progress>()
    private val progressLiveLive = v<MinimizedPlayerState.ProgressLive>()

    var isMinimized: Boolean = false
    /**
     * Built on first access from the six holders declared above, so all of them already exist.
     */
    val viewState by lazyState {
        MinimizedPlayerState(
            setPlayerInfoLive,
            playStateLive,
            pauseStateLive,
            connectingStateLive,
            progressLive,
            progressLiveLive
        )
    }

    var playerState: SERPlayerStateEntity = SERPlayerStateEntity.None
    var currentTitle: String = ""

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the holders;
     * placed above them it would register nulls.
     */
    init {
        liveDataSources.add(setPlayerInfoLive)
        liveDataSources.add(playStateLive)
        liveDataSources.add(pauseStateLive)
        liveDataSources.add(connectingStateLive)
        liveDataSources.add(progressLive)
        liveDataSources.add(progressLiveLive)
    }
}
