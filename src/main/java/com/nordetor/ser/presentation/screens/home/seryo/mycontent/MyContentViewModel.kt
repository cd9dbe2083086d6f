/*
 * Feeds the "my content" screen with favourite programmes, sections, videos and original podcasts,
 * plus downloaded audio. Observers looked up from Koin pass their lists through callbacks built
 * with this ViewModel into a MyContentLoader. The loader's two callbacks either clear or store the
 * item lists and post a DataLoaded state. Each player state from StateObserver, and each
 * downloaded-audio change, makes the loader publish again. Unfollow and download actions go to the
 * library store, the push unsubscribers and the download helpers, and onCleared cancels the
 * observers' work.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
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
import app.pushnotifications.UnsubscribePodcastViewModel as UnsubscribePodcastPushNotifications
import app.pushnotifications.UnsubscribeProgramViewModel as UnsubscribeProgramPushNotifications
import app.pushnotifications.UnsubscribeSectionPushNotifications
import app.screen.SERViewModel
import util.ClassNameHelper
import app.library.LibraryStore
import app.mycontent.handlers.MyContentDataCallback
import app.mycontent.handlers.MyContentPodcastProgramsCallback
import app.mycontent.handlers.MyContentPodcastSectionsCallback
import app.mycontent.handlers.MyContentStateCallback
import app.mycontent.handlers.MyContentVideosProgramsCallback
import app.podcast.startFavouritesObserver
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity

class MyContentViewModel(
    analyticsManager: AnalyticsManager
) : SERViewModel<MyContentState, MyContentNavigation>(analyticsManager) {

    /**
     * Written only by the stateHolder callbacks: null until content first arrives, set to null
     * again whenever the empty-result callback runs.
     */
    var audioItems: List<AudioModel>? = null
    var videoItems: List<VideoModel>? = null
    var podcastItems: List<OriginalPodcastModel>? = null
    var programItems: List<ProgramModel>? = null
    var sectionItems: List<SectionModel>? = null

    @Volatile
    var entity: SERStateEntity? = null

    // Dependencies are resolved lazily from the Koin container.
    val audioDialogController: AudioDialogController by lazy(LazyThreadSafetyMode.NONE) {
        // NONE takes no lock. If two threads touched one of these properties for the first time at
        // once, the Koin lookup could run twice.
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
    val queueLoader: QueueLoader by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<QueueLoader>()
    }
    val mediaPauser: MediaPauser by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<MediaPauser>()
    }
    private val startDownload: StartDownload by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<StartDownload>()
    }
    private val checkConfirmAndDeleteDownload: CheckConfirmAndDeleteDownload by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<CheckConfirmAndDeleteDownload>()
    }

    /**
     * Used by the three unfollow methods. Only the key string ("program", "section" or "podcast")
     * tells the store what kind of id it is given.
     */
    private val libraryStore: LibraryStore by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<LibraryStore>()
    }

    /** The analytics the screen sets its section on before tracking itself. */
    val analytics: AnalyticsManager get() = analyticsManager

    /**
     * Registered with the base class in init. Filled with postValue, so the loader may call back
     * from any thread.
     */
    val dataLoadedLiveData = MutableLiveData<MyContentState.DataLoaded>()
    /**
     * Builds the rows from the lists the fetchers deliver. An empty result clears the lists kept
     * here; a full one hands them back with the state, for the click handlers to read.
     */
    val stateHolder = MyContentLoader({ state ->
        audioItems = null; videoItems = null; programItems = null; sectionItems = null; podcastItems = null
        // The state is cast, so this callback must be given a DataLoaded; any other MyContentState
        // subtype throws ClassCastException.
        dataLoadedLiveData.postValue(state as MyContentState.DataLoaded)
    }, { state, audios, videos, programs, sections, podcasts ->
        audioItems = audios; videoItems = videos; programItems = programs; sectionItems = sections; podcastItems = podcasts
        // postValue merges rapid updates. If two states are posted before the main thread runs,
        // observers see only the second.
        dataLoadedLiveData.postValue(state)
    })

    init {
        liveDataSources.add(dataLoadedLiveData)
        // Runs once for each ViewModel instance, before any observer starts. This is also where
        // resetFailedDownloads is first resolved.
        resetFailedDownloads.reset()
        // These callbacks only store the list and post nothing. A favourites change reaches the
        // screen only with the next loadEntityContent, such as the next player state. Errors are
        // ignored, so the previous list stays in place.
        // Each node's ids go to its fetcher; a failed node loads its kind with no ids.
        observeFavouritesPrograms.start(MyContentVideosProgramsCallback(this, 1), MyContentPodcastProgramsCallback(this, 1))
        observeFavouritesSections.start(MyContentPodcastSectionsCallback(this, 1), MyContentDataCallback(this, 1))
        observeFavouritesVideos.start(MyContentStateCallback(this, 1), MyContentVideosProgramsCallback(this, 0))
        // Launched in viewModelScope, so this coroutine is cancelled when the ViewModel is
        // cleared. Its scope is not among those cancelled in onCleared.
        viewModelScope.launch {
            startFavouritesObserver(observeFavouritesOriginalPodcast, MyContentPodcastProgramsCallback(this@MyContentViewModel, 0), MyContentPodcastSectionsCallback(this@MyContentViewModel, 0))
        }
        // Every player state leads to a full republish through loadEntityContent.
        stateObserver.observe({ loadEntityContent(it) }, null)
        observeDownloadedAudio.observe { audios ->
            stateHolder.audios = audios.mapTo(ArrayList(audios.size)) { AudioModel(it, false, false, false) }
            stateHolder.publishContent()
        }
    }

    override fun isEnabled(): Boolean = false

    fun trackButtonClick(eventName: String?, itemName: String, forPlayer: Boolean) {
        // A null eventName is sent as an empty string. The last argument names the screen by this
        // class's name, taken from ClassNameHelper.
        analyticsManager.trackButtonClick(
            eventName.orEmpty(),
            itemName,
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
        // Passes screen, dataButton, id, title, duration and typeOfElement in that order, then two
        // fixed values in the last two positions.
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
     * Both coroutines run on viewModelScope's main dispatcher, so the entity is stored before
     * publishContent runs. Called on the main thread, both run at once and in order; called from
     * elsewhere, they are queued in that same order.
     */
    fun loadEntityContent(entity: SERStateEntity) {
        viewModelScope.launch { this@MyContentViewModel.entity = entity }
        viewModelScope.launch { stateHolder.publishContent() }
    }

    /** Unfollows the programme: off the followed list and off its push tags. */
    fun unfollowProgram(program: ProgramEntity) {
        // The entry leaves the library first, then its push subscription is dropped. The three
        // unfollow methods differ only in the key and the unsubscriber they use.
        libraryStore.remove(program.programId, "program")
        unsubscribeProgramPushNotifications.unsubscribe(program)
    }

    /** Unfollows the section: off the followed list and off its push tags. */
    fun unfollowSection(section: FavouriteSectionEntity) {
        libraryStore.remove(section.id, "section")
        unsubscribeSectionPushNotifications.invoke(section)
    }

    /** Removes the original podcast from the saved ones and drops its push tags. */
    fun unsubscribePodcast(podcast: PodcastEntity) {
        libraryStore.remove(podcast.id, "podcast")
        unsubscribePodcastPushNotifications.unsubscribe(podcast)
    }

    fun downloadAudio(audio: AudioEntity) {
        startDownload.startDownload(audio)
    }

    /**
     * Deletes the download; with "confirm before deleting" on, onConfirm runs instead so the screen
     * can ask first.
     */
    fun deleteAudio(audio: AudioEntity, onConfirm: () -> Unit) {
        // The choice between deleting now and calling onConfirm is made inside
        // CheckConfirmAndDeleteDownload.
        checkConfirmAndDeleteDownload.checkAndDelete(audio, onConfirm)
    }

    /** Drops the deleted audio from the downloaded row and republishes the content. */
    fun onAudioDeleted(audio: AudioEntity) {
        // If no downloaded list has arrived yet, audios is null and nothing is removed, but the
        // content is still republished. Matching is by audioId, so every duplicate entry goes. For
        // example, a row of ids [7, 9, 7] becomes [9] after deleting 7.
        stateHolder.audios?.removeAll { it.audio.audioId == audio.audioId }
        stateHolder.publishContent()
    }

    /** The empty screen's log-in button: the Idle transition opens onboarding. */
    fun onLoginClick() {
        // Setting value directly rather than posting it means this must be called on the main
        // thread, or LiveData throws.
        eventLiveData.value = MyContentNavigation.Idle
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the work running in these observers' scopes; the callbacks started in init were
        // built with a reference to this ViewModel.
        observeFavouritesAudios.scope.cancel()
        observeFavouritesVideos.scope.cancel()
        observeFavouritesPrograms.scope.cancel()
        observeFavouritesSections.scope.cancel()
        // Stops every observation the audio download observer holds.
        audioDownloadObserver.cancelAll()
    }

}
