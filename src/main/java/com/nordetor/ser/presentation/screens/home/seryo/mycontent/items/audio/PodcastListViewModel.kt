package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import audiodialog.AudioDialogController
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.AudioEntity
import app.download3.AudioDownloadObserver
import app.download3.CancelDownload
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.ObserveDownloadedAudio
import app.download3.ResetFailedDownloads
import app.download3.StartDownload
import app.favourites.ObserveFavouritesAudios
import org.koin.core.context.GlobalContext
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver

class PodcastListViewModel(
    private val analyticsManager: AnalyticsManager,
    observePlay: StateObserver,
    private val playPlayer: QueueLoader,
    model: PodcastListViewEntry.PodcastList,
) : SERViewModel<PodcastListState, PodcastListEvents>(analyticsManager) {

    /**
     * Both lists are assigned only inside the contentLoader callback, so reading them before its
     * first delivery throws UninitializedPropertyAccessException.
     */
    lateinit var audioModels: List<AudioModel>
    lateinit var audioEntities: List<AudioEntity>

    val trackingId: AudioDialogController by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<AudioDialogController>()
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access to these lazy properties must
     * stay on one thread.
     */
    val mediaPauser: MediaPauser by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<MediaPauser>()
    }

    val dataLoaded = v<PodcastListState.DataLoaded>()
    val updateState = v<PodcastListState.UpdateState>()
    val pauseState = v<PodcastListState.PauseState>()
    val playState = v<PodcastListState.PlayState>()

    private val contentLoader: ObserveDownloadedAudio by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveDownloadedAudio>()
    }

    val session: StartDownload by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<StartDownload>()
    }

    private val config: CheckConfirmAndDeleteDownload by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<CheckConfirmAndDeleteDownload>()
    }

    val reporter: CancelDownload by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<CancelDownload>()
    }

    val cleanup: AudioDownloadObserver by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<AudioDownloadObserver>()
    }

    private val initializer: ResetFailedDownloads by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ResetFailedDownloads>()
    }

    val currentUpdateState: PodcastListState.UpdateState by lazy {
        PodcastListState.UpdateState(
            emptyList(),
            "",
            false,
            null
        )
    }

    private val fetch: ObserveFavouritesAudios by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesAudios>()
    }

    val adapter = AudioContentItem(
        onMiniPlayer = { item: AudioModel ->
            markItemPlaying(item.audio.audioName, true, false)
        },
        onItemClick = { item: AudioModel ->
            trackAudioClick(
                null,
                "Reproductor Podcast",
                item.audio.idAudio,
                item.audio.audioName,
                true,
                "${item.audio.audioDuration}",
                "Podcast",
                null
            )
        },
    )

    init {
        events.add(updateState)
        events.add(pauseState)
        events.add(playState)
        events.add(dataLoaded)

        initializer.reset()
        contentLoader.observe { audios: List<AudioEntity> ->
            audioEntities = audios
            audioModels = audios.map { AudioModel(it) }
            updateState.setValue(
                PodcastListState.UpdateState(
                    audioModels,
                    model.title,
                    model.isDownloaded,
                    model.getRelatedAudios
                )
            )
        }

        // Downloaded lists are filled only by contentLoader. Other lists also take favourites, and
        // if that fails the current state is emitted again.
        if (!model.isDownloaded) {
            fetch.start(
                { audios: List<AudioModel> ->
                    updateState.setValue(
                        PodcastListState.UpdateState(
                            audios,
                            currentUpdateState.title,
                            currentUpdateState.isDownloaded,
                            currentUpdateState.getRelatedAudios
                        )
                    )
                },
                { _: Throwable ->
                    updateState.setValue(currentUpdateState)
                }
            )
        }

        // Each player state change re-marks the item named by getItemPlaying(), so list flags
        // follow the player.
        observePlay.observe({ isPlaying: Boolean, isPause: Boolean ->
            markItemPlaying(
                playPlayer.getItemPlaying(),
                isPlaying,
                isPause
            )
        }, null)
    }

    override fun isFlagEnabled() = false

    fun trackAudioClick(
        section: String?,
        dataButton: String,
        id: String,
        title: String,
        isEnabled: Boolean,
        duration: String,
        typeOfElement: String,
        label: String?,
    ) {
        // The argument order here differs from this method's parameters: isEnabled goes third,
        // ahead of id and title. The label parameter is not passed on.
        analyticsManager.trackElementClick(
            section,
            dataButton,
            isEnabled,
            id,
            title,
            duration,
            typeOfElement,
            "no tenemos esa información",
            ""
        )
    }

    override fun onCleared() {
        super.onCleared()
        cleanup.cancelAll()
    }

    /**
     * Only items whose audioName equals itemToPlay keep the given flags; every other item is reset
     * to not playing and not paused, so at most one name is marked at a time. Matching is by name,
     * so items sharing a name are marked together.
     */
    fun markItemPlaying(itemToPlay: String, isPlaying: Boolean, isPause: Boolean) {
        currentUpdateState.podcastList.forEach {
            if (it.audio.audioName == itemToPlay) {
                it.isPlaying = isPlaying
                it.isPause = isPause
            } else {
                it.isPlaying = false
                it.isPause = false
            }

            // Loading is cleared for every item, matched or not.
            it.isLoading = false
        }

        // The same currentUpdateState instance is emitted again after its items are changed in
        // place.
        updateState.setValue(currentUpdateState)
    }

}
