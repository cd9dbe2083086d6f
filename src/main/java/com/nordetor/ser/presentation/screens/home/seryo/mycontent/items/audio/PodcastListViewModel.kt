package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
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
import app.followed.FollowedAudios
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import org.koin.core.context.GlobalContext
import app.podcast.list.toPodcast
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import ads.SwitchFunction
import app.podcast.list.SearchLambda

class PodcastListViewModel(
    analyticsManager: AnalyticsManager,
    observePlay: StateObserver,
    private val playPlayer: QueueLoader,
    model: PodcastListViewEntry.PodcastList,
) : SERViewModel<PodcastListState, PodcastItemAction>(analyticsManager) {

    /**
     * Both lists are assigned when the audios arrive; before that audioModels is null and reading
     * audioEntities throws UninitializedPropertyAccessException.
     */
    var audioModels: List<AudioModel>? = null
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

    val dataLoaded = MutableLiveData<PodcastListState.DataLoaded>()
    val updateState = MutableLiveData<PodcastListState.UpdateState>()
    val pauseState = MutableLiveData<PodcastListState.PauseState>()
    val playState = MutableLiveData<PodcastListState.PlayState>()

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

    /** Observes the rows' download progress (SearchLambda case 0 registers each row). */
    val fetcher: Lazy<AudioDownloadObserver> = lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<AudioDownloadObserver>()
    }
    val cleanup: AudioDownloadObserver by fetcher

    private val initializer: ResetFailedDownloads by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ResetFailedDownloads>()
    }

    val currentUpdateState: PodcastListState.UpdateState by lazy {
        PodcastListState.UpdateState("", emptyList())
    }

    /** The one update state the screen edits in place (date filter, playing flags). */
    fun getUpdateState(): PodcastListState.UpdateState = currentUpdateState

    private val fetch: ObserveFavouritesAudios by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesAudios>()
    }

    /** Loads the favourite audios from their ids. */
    private val followedAudios: FollowedAudios by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<FollowedAudios>()
    }

    /**
     * Hands loaded audios on: an empty list becomes dataLoaded (SwitchFunction case 8), a full
     * one goes with its models to SearchLambda case 0.
     */
    val adapter = AudioContentItem(SwitchFunction(this, 8), SearchLambda(this, 0))

    init {
        liveDataSources.add(updateState)
        liveDataSources.add(pauseState)
        liveDataSources.add(playState)
        liveDataSources.add(dataLoaded)

        initializer.reset()
        // The downloaded list is filled by contentLoader; any other list takes the favourite
        // audios, and if that fails the current state is emitted again.
        if (model.isDownloaded) {
            contentLoader.observe { audios: List<AudioEntity> -> showAudios(audios) }
        } else {
            fetch.start({ updateState.setValue(currentUpdateState) }) { ids ->
                followedAudios.loadAudios(ids, { updateState.setValue(currentUpdateState) }) { audios -> showAudios(audios) }
            }
        }

        // Each player state change re-marks the item the player is on, so list flags follow the
        // player.
        observePlay.observe({ state ->
            markItemPlaying(
                state.playerItem.itemTitle,
                state.statePlayer is SERPlayerStateEntity.Playing,
                state.statePlayer is SERPlayerStateEntity.Paused
            )
        }, null)
    }

    /** The rows shown: every audio, none playing, within the date range chosen so far (none). */
    private fun showAudios(audios: List<AudioEntity>) {
        audioEntities = audios
        val models = audios.map { AudioModel(it, false, false, false) }
        audioModels = models
        currentUpdateState.podcastList = models
        updateState.setValue(currentUpdateState)
    }

    /** A row's menu opens the contextual dialog for its audio. */
    fun onMenuClicked(audio: AudioModel) {
        eventLiveData.setValue(PodcastItemAction.ShowMenu(audio.toContextualDialogEntry(emptyList())))
    }

    /** A row's play button pauses the audio that is playing, or queues the list from that row. */
    fun onPlayClicked(audio: AudioModel) {
        if (audio.isPlaying) {
            mediaPauser.pause()
        } else {
            val list = currentUpdateState.podcastList
            playPlayer.updateQueue(list.map { it.toPodcast() }, list.indexOf(audio))
            markItemPlaying(audio.audio.audioName, true, false)
        }
    }

    fun trackPageView(title: String) {
        analyticsManager.trackPageView(title)
    }

    fun trackPlayAudio(label: String, title: String, screenName: String) {
        analyticsManager.trackButtonClick(label, title, true, screenName)
    }

    fun startDownload(audio: AudioEntity) = session.startDownload(audio)

    /** Deletes the download, asking first when the settings want a confirmation. */
    fun checkAndDelete(audio: AudioEntity) = config.checkAndDelete(audio) {
        trackingId.showAudioDialog(audio)
    }

    override fun isEnabled() = false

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
