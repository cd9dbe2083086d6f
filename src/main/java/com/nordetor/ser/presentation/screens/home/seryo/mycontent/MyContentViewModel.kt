package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import androidx.lifecycle.viewModelScope
import audiodialog.AudioDialogController
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.serdata.entities.player.state.SERStateEntity
import app.download3.AudioDownloadObserver
import app.download3.CheckConfirmAndDeleteDownload
import app.download3.ObserveDownloadedAudio
import app.download3.ResetFailedDownloads
import app.download3.StartDownload
import app.favourites.ObserveFavouritesAudios
import app.favourites.ObserveFavouritesPrograms
import app.favourites.ObserveFavouritesSections
import app.favourites.ObserveFavouritesVideos
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import app.player2.MediaPauser
import app.player2.QueueLoader
import app.player2.StateObserver
import app.podcast.ObserveFavouritesOriginalPodcast
import pushnotifications.UnsubscribePodcastPushNotifications
import pushnotifications.UnsubscribeProgramPushNotifications
import app.pushnotifications.UnsubscribeSectionPushNotifications
import app.screen.SERViewModel
import util.ClassNameHelper

class MyContentViewModel(
    private val analyticsManager: AnalyticsManager
) : SERViewModel<MyContentState, MyContentNavigation>(analyticsManager) {

    /**
     * Each list stays null until its observer first emits; orEmpty later makes null and empty look
     * the same.
     */
    var audioItems: List<AudioModel>? = null
    private var videoItems: List<VideoModel>? = null
    private var podcastItems: List<OriginalPodcastModel>? = null
    private var programItems: List<ProgramModel>? = null
    private var sectionItems: List<SectionModel>? = null

    /**
     * Written from coroutines and read through the stateHolder lambdas; volatile makes the latest
     * assignment visible to readers on any thread.
     */
    @Volatile
    private var entity: SERStateEntity? = null

    // Dependencies are resolved lazily from the Koin container.
    private val audioDialogController: AudioDialogController by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<AudioDialogController>()
    }
    private val observeFavouritesAudios: ObserveFavouritesAudios by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesAudios>()
    }
    private val observeFavouritesVideos: ObserveFavouritesVideos by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesVideos>()
    }
    private val observeFavouritesPrograms: ObserveFavouritesPrograms by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesPrograms>()
    }
    private val observeFavouritesSections: ObserveFavouritesSections by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesSections>()
    }
    private val observeDownloadedAudio: ObserveDownloadedAudio by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveDownloadedAudio>()
    }
    private val observeFavouritesOriginalPodcast: ObserveFavouritesOriginalPodcast by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesOriginalPodcast>()
    }
    private val audioDownloadObserver: AudioDownloadObserver by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<AudioDownloadObserver>()
    }
    private val resetFailedDownloads: ResetFailedDownloads by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ResetFailedDownloads>()
    }
    private val unsubscribePodcastPushNotifications: UnsubscribePodcastPushNotifications by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<UnsubscribePodcastPushNotifications>()
    }
    private val unsubscribeProgramPushNotifications: UnsubscribeProgramPushNotifications by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<UnsubscribeProgramPushNotifications>()
    }
    private val unsubscribeSectionPushNotifications: UnsubscribeSectionPushNotifications by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<UnsubscribeSectionPushNotifications>()
    }
    private val stateObserver: StateObserver by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<StateObserver>()
    }
    private val queueLoader: QueueLoader by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<QueueLoader>()
    }
    private val mediaPauser: MediaPauser by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<MediaPauser>()
    }
    private val startDownload: StartDownload by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<StartDownload>()
    }
    private val checkConfirmAndDeleteDownload: CheckConfirmAndDeleteDownload by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<CheckConfirmAndDeleteDownload>()
    }

    private val dataLoadedLiveData = v<MyContentState.DataLoaded>()
    /**
     * Reloading reuses the last entity seen; before the first player state arrives, both lambdas
     * see null and the reload does nothing.
     */
    val stateHolder = MyContentLoader({ entity?.let(::loadEntityContent) }, { entity })

    init {
        liveDataSources.add(dataLoadedLiveData)
        // Runs before any observer is registered, so the downloaded-audio list is observed only
        // after failed downloads are reset.
        resetFailedDownloads.execute()
        // These callbacks only store the list and post nothing. A favourites change reaches the
        // screen only with the next loadEntityContent, such as the next player state. Errors are
        // ignored, so the previous list stays in place.
        observeFavouritesPrograms.observe({ programItems = it }, { })
        observeFavouritesSections.observe({ sectionItems = it }, { })
        observeFavouritesVideos.observe({ videoItems = it }, { })
        observeFavouritesOriginalPodcast.observe({ podcastItems = it }, { })
        // Every player state update republishes the full content snapshot.
        stateObserver.observe({ loadEntityContent(it) }, null)
        observeDownloadedAudio.observe { audioItems = it }
    }

    override fun isEnabled(): Boolean = false

    fun trackButtonClick(screen: String?, dataButton: String, forPlayer: Boolean) {
        analyticsManager.trackButtonClick(
            screen,
            dataButton,
            true,
            ClassNameHelper.getClassName(MyContentViewModel::class)
        )
    }

    fun trackElementClick(
        screen: String?,
        dataButton: String,
        id: String,
        title: String,
        forPlayer: Boolean,
        duration: String,
        typeOfElement: String,
        section: String?
    ) {
        // The eighth argument is a fixed placeholder text and the last is empty; section and
        // forPlayer are not passed on.
        analyticsManager.trackElementClick(
            screen,
            dataButton,
            true,
            id,
            title,
            duration,
            typeOfElement,
            "no tenemos esa informaci\u00f3n",
            ""
        )
    }

    /**
     * Publishes a snapshot of whatever lists have arrived so far. Lists whose observer has not
     * emitted yet go out as empty, so an early call can show empty tabs until the next call.
     */
    fun loadEntityContent(entity: SERStateEntity) {
        // Storing the entity and posting the snapshot run as separate coroutines, so the stored
        // entity and the posted lists are not updated as one step.
        viewModelScope.launch { this@MyContentViewModel.entity = entity }
        viewModelScope.launch {
            dataLoadedLiveData.postValue(
                MyContentState.DataLoaded(
                    audioItems.orEmpty(),
                    videoItems.orEmpty(),
                    podcastItems.orEmpty(),
                    programItems.orEmpty(),
                    sectionItems.orEmpty()
                )
            )
        }
    }

    /**
     * Cancelling these scopes stops their callbacks from writing into this cleared instance.
     */
    override fun onCleared() {
        super.onCleared()
        observeFavouritesAudios.scope.cancel()
        observeFavouritesVideos.scope.cancel()
        observeFavouritesPrograms.scope.cancel()
        observeFavouritesSections.scope.cancel()
        audioDownloadObserver.stop()
    }

}
