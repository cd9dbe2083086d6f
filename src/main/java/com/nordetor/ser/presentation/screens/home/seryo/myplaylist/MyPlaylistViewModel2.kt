package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import android.content.Context
import androidx.lifecycle.MutableLiveData as v
import ads.SwitchFunction
import app.callbacks.CoroutineStartCallback
import app.callbacks.LoginStartRequest
import app.callbacks.SwitchCallback
import handlers.ActionDispatcher
import handlers.ErrorCallback
import app.callbacks2.SwitchLambda
import app.download3.AudioDownloadObserver
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.ObserveDownloadedAudio
import app.download3.StartDownload
import app.favourites.ObserveFavouritesAudios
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
import events.PlayerEventCallback
import login.IsLoggedUseCase

class MyPlaylistViewModel2(
    val analyticsManager: AnalyticsManager,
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
    val dataLoadedState = v<MyPlaylistState.DataLoaded>()

    val eventHandler: IPlayerEvents = IPlayerEvents(ActionDispatcher(this, 13), PlayerEventCallback(this, 10))
    /**
     * The LoginStartRequest initializer runs only on the first read of mainLazy.value.
     */
    val mainLazy = lazy(LoginStartRequest(this, 6))

    /**
     * The third tracked value is always true, the eighth a fixed text and the last an empty
     * string.
     */
    fun trackDataButtonClick(screenName: String?, dataButton: String, id: String, title: String, flag: Boolean, duration: String, typeOfElement: String, extra: String?) {
        analyticsManager.trackElementClick(screenName, dataButton, true, id, title, duration, typeOfElement, "no tenemos esa información", "")
    }

    /**
     * The first call resolves AudioDialogController from the root scope.
     */
    fun getIdService(): AudioDialogController? {
        return idLazy.value as AudioDialogController?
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
        val errorCallback = ErrorCallback(this, 8)
        observeFavouritesAudios.start(coroutineStartCallback, errorCallback)

        val stateObserverService = stateObserverLazy.value
        var stateObserver = stateObserverService as StateObserver
        val switchLambda = SwitchLambda(this, 11)
        val switchCallback = SwitchCallback(this, 13)
        stateObserver.observe(switchLambda, switchCallback)

        var observeDownloadedAudio = audioServiceLazy.value as ObserveDownloadedAudio
        val switchFunction = SwitchFunction(this, 12)
        observeDownloadedAudio.observe(switchFunction)
    }
}
