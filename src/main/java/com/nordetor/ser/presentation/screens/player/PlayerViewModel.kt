package com.nordetor.ser.presentation.screens.player

import app.live.GetLiveData
import app.player2.MediaPauser
import app.player2.MetadataObserver
import app.player2.PlayStreaming
import app.player2.PodcastSeekAction
import app.player2.QueueLoader
import app.player2.StateObserver
import app.progress.ProgressUseCase
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import app.playback.PlaybackQueue
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class PlayerViewModel(
    private val observeData: MetadataObserver,
    private val nameData: MetadataObserver,
    private val observePlay: StateObserver,
    private val pausePlayer: MediaPauser,
    private val playPlayer: QueueLoader,
    private val seekPodcast: PodcastSeekAction,
    analyticsManager: AnalyticsManager,
    private val getProgressLive: ProgressUseCase,
    private val getLiveData: GetLiveData,
    val _playStreaming: PlayStreaming,
    private val getCurrentRadioStation: GetCurrentRadioStation
) : SERViewModel<MinimizedPlayerState, MinimizedPlayerEvent>(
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

    val setPlayerInfoLive = MutableLiveData<MinimizedPlayerState.SetPlayerInfo>()
    private val playStateLive = MutableLiveData<MinimizedPlayerState.PlayState>()
    private val pauseStateLive = MutableLiveData<MinimizedPlayerState.PauseState>()
    private val connectingStateLive = MutableLiveData<MinimizedPlayerState.ConnectingState>()
    val progressLive = MutableLiveData<MinimizedPlayerState.Progress>()
    val progressLiveLive = MutableLiveData<MinimizedPlayerState.ProgressLive>()

    var isMinimized: Boolean = false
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

    /** The item the last state refers to, null before anything has played. */
    var currentItem: SERPlayerItemEntity? = null

    /** Position in ms of the last state and when it arrived, to move the bar between states. */
    private var lastPosition: Long = 0L
    private var lastPositionAt: Long = 0L

    /** The bar's taps. */
    val action = ActionSink<MinimizedPlayerAction> { onAction(it) }

    /** Seeks of the bar's seek bar, in ms. */
    val seekToPlayer = ActionSink<Int> { position -> seekPodcast.seekPodcast(position.toLong()) }

    /** Live streams go through the Triton player; podcasts through the app's player. */
    val isTritonPlayer: Boolean
        get() = currentItem is SERPlayerItemEntity.Streaming

    val playerTracker: AnalyticsManager
        get() = analyticsManager

    /** Ticks while the bar is started, moving its progress every second. */
    val progressTicker: ProgressUseCase
        get() = getProgressLive

    /** The user's station (the default one for a guest), played from the bar. */
    val favouriteStationUseCase: GetCurrentRadioStation
        get() = getCurrentRadioStation

    /** No station to play: the bar closes, as on a failed live stream. */
    fun failureFavourite(error: ErrorEntity) {
        eventLiveData.setValue(MinimizedPlayerEvent.Close)
    }

    /** Plays the station's live programme, which its broadcasts now name. */
    fun successFavourite(station: RadioStationEntity) {
        getLiveData.execute(station.id, null, ::failureFavourite) { list ->
            if (playerState !is SERPlayerStateEntity.Connecting) _playStreaming.playStationList(list, station.name)
        }
    }

    /** The player's states, followed while the bar is started. */
    val playerStateSource: StateObserver
        get() = observePlay

    private fun onAction(action: MinimizedPlayerAction) {
        when (action) {
            MinimizedPlayerAction.SelectPlayer, MinimizedPlayerAction.Menu ->
                eventLiveData.setValue(MinimizedPlayerEvent.Maximized(currentTitle, currentItem?.itemDuration.orEmpty()))
            // The hint belongs to the host screen, which hides it on its own when the bar is used.
            MinimizedPlayerAction.DismissTooltip -> Unit
            MinimizedPlayerAction.PlayOrResume -> {
                // The queue is already the player's, so the player resumes instead of starting over.
                if (PlaybackQueue.items.isNotEmpty()) {
                    playPlayer.play(PlaybackQueue.items, PlaybackQueue.index)
                }
            }
            MinimizedPlayerAction.Pause, MinimizedPlayerAction.Close -> pausePlayer.pause()
        }
    }

    /** Shows the state's item and its play, pause or connecting button. */
    fun onPlayerState(state: SERStateEntity) {
        val item = state.playerItem
        val playerState = state.statePlayer
        this.playerState = playerState
        lastPosition = playerState.getStatePosition().coerceAtLeast(0L)
        lastPositionAt = System.currentTimeMillis()
        if (currentItem?.itemId != item.itemId || currentTitle != item.itemTitle) {
            currentItem = item
            currentTitle = item.itemTitle
            val isDirect = item is SERPlayerItemEntity.Streaming
            setPlayerInfoLive.value = MinimizedPlayerState.SetPlayerInfo(
                item.itemTitle,
                item.itemArtist,
                if (isDirect || item.itemDuration.isEmpty()) "-1" else item.itemDuration,
                isDirect,
            )
        }
        when (playerState) {
            is SERPlayerStateEntity.Playing -> playStateLive.value = MinimizedPlayerState.PlayState(lastPosition)
            is SERPlayerStateEntity.Connecting -> connectingStateLive.value = MinimizedPlayerState.ConnectingState
            is SERPlayerStateEntity.Error -> eventLiveData.setValue(MinimizedPlayerEvent.Close)
            else -> pauseStateLive.value = MinimizedPlayerState.PauseState
        }
    }

    /** A failed observation is reported as the bar's error. */
    fun onPlayerError(error: Throwable) {
        eventLiveData.setValue(MinimizedPlayerEvent.Close)
    }

    /**
     * Moves the bar: a podcast from its position (advancing while it plays), a live programme
     * from its start and end times (the "start" and "end" extras, in ms).
     */
    fun updateProgress() {
        val item = currentItem ?: return
        val now = System.currentTimeMillis()
        if (item is SERPlayerItemEntity.Streaming) {
            val start = item.itemExtras["start"]?.toLongOrNull() ?: return
            val end = item.itemExtras["end"]?.toLongOrNull() ?: return
            if (end > start) {
                progressLiveLive.value = MinimizedPlayerState.ProgressLive(end - start, (now - start).coerceIn(0L, end - start))
            }
        } else {
            val position = if (playerState is SERPlayerStateEntity.Playing) lastPosition + (now - lastPositionAt) else lastPosition
            progressLive.value = MinimizedPlayerState.Progress(position)
        }
    }
}
