package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import ads.SwitchFunction
import app.callbacks.CoroutineStartCallback
import app.callbacks.SwitchCallback
import app.callbacks2.LambdaCallback
import app.callbacks2.SwitchLambda
import app.detail.audio.MultiEventConsumer
import app.download3.AudioDownloadObserver
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.ObserveDownloadedAudio
import app.download3.StartDownload
import app.favourites.ObserveFavouritesAudios
import app.library.LibraryStore
import app.playlist2.toPodcast
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import app.podcast.GetMiviRia
import app.repository.UserIdRepository
import app.screen.SERViewModel
import app.tasks.DependencyContainer
import analytics2.AnalyticsManager
import audiodialog.AudioDialogController
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.serdata.entities.player.state.SERStateEntity
import app.di.ComponentProvider
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import login.IsLoggedUseCase
import userpreferences.RemoteUserPreferencesManager

class MyPlaylistViewModel2(
    analyticsManager: AnalyticsManager,
    val isLogged: IsLoggedUseCase,
    val userIdRepository: UserIdRepository,
    val context: Context
) : SERViewModel<MyPlaylistState, MyPlaylistAction>(analyticsManager) {
    var audios: List<MyPlaylistAudioModel>? = null
    /**
     * Volatile makes a write to playerState from one thread visible to reads on any other thread.
     */
    @Volatile
    var playerState: SERStateEntity? = null
    // Each dependency is resolved from the root scope on first access
    val idLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, AudioDialogController::class, null)
    }
    /**
     * NONE skips locking, so each of these lazies must be first read from a single thread;
     * concurrent first reads may resolve the dependency twice.
     */
    val playbackLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, ObserveFavouritesAudios::class, null)
    }
    val audioServiceLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, ObserveDownloadedAudio::class, null)
    }
    val startDownloadLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, StartDownload::class, null)
    }
    val checkConfirmAndDeleteDownloadLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, CheckConfirmAndDeleteDownload::class, null)
    }
    val audioDownloadObserverLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, AudioDownloadObserver::class, null)
    }
    val getMiviRiaLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, GetMiviRia::class, null)
    }
    val stateObserverLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, StateObserver::class, null)
    }
    val mediaPauserLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, MediaPauser::class, null)
    }
    val queueLoaderLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, QueueLoader::class, null)
    }
    val libraryStoreLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, LibraryStore::class, null)
    }
    val dataLoadedState = MutableLiveData<MyPlaylistState.DataLoaded>()

    /** Loads the favourite audios into rows; both of its results come back to [onDataLoaded]. */
    val eventHandler: MyPlaylistViewModel = MyPlaylistViewModel(::onDataLoaded, ::onDataLoaded)
    /**
     * The user-preferences manager (listening history) resolves only on the first read of
     * mainLazy.value.
     */
    val mainLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.get().container as DependencyContainer).rootScope().get(null, RemoteUserPreferencesManager::class, null)
    }

    /**
     * The third tracked value is always true, the eighth a fixed text and the last an empty
     * string.
     */
    fun trackDataButtonClick(screenName: String?, dataButton: String, id: String, title: String, flag: Boolean, duration: String, typeOfElement: String, extra: String?) {
        analyticsManager.trackElementClick(screenName, dataButton, true, id, title, duration, typeOfElement, "no tenemos esa información", "")
    }

    /**
     * The first read resolves AudioDialogController from the root scope.
     */
    val idService: AudioDialogController
        get() = idLazy.value

    /** The favourite audios' lookup of their podcast parameters (MiviRia). */
    val miviRiaLazy get() = getMiviRiaLazy

    /**
     * Publishes the loaded rows, marks the one the player is on, and follows each row's download
     * progress; observers of an earlier load are cancelled first.
     */
    fun onDataLoaded(loaded: MyPlaylistState.DataLoaded) {
        dataLoadedState.value = loaded
        audios = loaded.audioItems.data
        playerState?.let { updatePlayerState(it) }
        val downloads = audioDownloadObserverLazy.value
        downloads.cancelAll()
        audios?.forEach { model ->
            val consumer = MultiEventConsumer(2, model, this)
            downloads.observeAudio(model.audio) { consumer(it) }
        }
    }

    /**
     * Every row gets the player's state; a row is playing while the player is connecting to or
     * playing its audio.
     */
    fun updatePlayerState(state: SERStateEntity) {
        val active = state.statePlayer is SERPlayerStateEntity.Playing || state.statePlayer is SERPlayerStateEntity.Connecting
        audios?.forEach { model ->
            model.isPlaying = active && state.playerItem.itemId == model.audio.audioId
            model.playerState.value = state
        }
    }

    /**
     * A row's play button pauses the audio it is playing, or queues the whole list from that row;
     * download and options become actions for the screen; removal drops the audio from the
     * favourites, and the logged-out button asks to log in.
     */
    fun onEvent(event: MyPlaylistEvent) {
        when (event) {
            is MyPlaylistEvent.SwitchAudioStatus -> {
                if (event.audio.isPlaying) {
                    mediaPauserLazy.value.pause()
                } else {
                    val list = audios ?: return
                    queueLoaderLazy.value.updateQueue(list.map { it.toPodcast() }, list.indexOf(event.audio))
                }
            }
            is MyPlaylistEvent.DownloadAudio -> eventLiveData.value = MyPlaylistAction.DownloadAudio(event.audio)
            is MyPlaylistEvent.OpenAudioDialog ->
                eventLiveData.value = MyPlaylistAction.ShowAudioContextualDialog(event.audio.isDownloaded, event.audio)
            is MyPlaylistEvent.RemoveAudio -> libraryStoreLazy.value.remove(event.audio.audio.audioId, "audio")
            MyPlaylistEvent.ButtonClick -> eventLiveData.value = MyPlaylistAction.ShowConfirmLoginDialog
        }
    }

    /** The row of [audio] is no longer downloaded; the screen redraws that row. */
    fun onDownloadedAudioDeleted(audio: AudioEntity) {
        val list = audios ?: return
        val index = list.indexOfFirst { it.audio.audioId == audio.audioId }
        if (index >= 0) {
            val model = list[index]
            model.isDownloaded = false
            eventLiveData.value = MyPlaylistAction.DeleteDownloadedAudio(index, model)
        }
    }

    init {
        // Registered before any observer starts, so a callback fired during start already finds
        // this state in liveDataSources.
        liveDataSources.add(dataLoadedState)
        // Construction resolves only the favourites, state observer and downloaded-audio
        // dependencies; the rest stay unresolved until first read.
        val playbackService = playbackLazy.value
        // These casts throw ClassCastException if the root scope returns an unexpected type.
        var observeFavouritesAudios = playbackService as ObserveFavouritesAudios
        val coroutineStartCallback = CoroutineStartCallback(this, 10)
        val audiosCallback = LambdaCallback(this, 8)
        observeFavouritesAudios.start(coroutineStartCallback, audiosCallback)

        val stateObserverService = stateObserverLazy.value
        var stateObserver = stateObserverService as StateObserver
        val switchLambda = SwitchLambda(this, 11)
        val switchCallback = SwitchCallback(this, 13)
        stateObserver.observe(switchLambda, switchCallback)

        var observeDownloadedAudio = audioServiceLazy.value as ObserveDownloadedAudio
        val switchFunction = SwitchFunction(this, 12)
        observeDownloadedAudio.observe { switchFunction(it) }
    }
}
