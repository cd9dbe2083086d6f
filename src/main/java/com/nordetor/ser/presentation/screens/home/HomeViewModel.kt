package com.nordetor.ser.presentation.screens.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsManager
import app.callbacks.SwitchCallback
import app.callbacks2.LambdaCallback
import app.callbacks2.SwitchLambda
import app.interest2.ProgramsByCategoryUseCase
import app.network.RepositoryHolder
import app.player2.CueObserver
import app.player2.PlayAudio
import app.player2.StateObserver
import app.player2.TodObserver
import app.progress.ProgressRepositoryHolder
import app.progress.ProgressRepositoryWrapper
import app.pushnotifications.PushRepositoryUseCase
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.player.StreamingPreferences
import login.IsLoggedUseCase
import live.RefreshLive
import com.nordetor.ser.common.entities.MenuInterestEntity
import preferences.AppPreferences
import app.repository.UserIdRepository
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import app.cover2.SerPodDataUseCase

/**
 * Home screen state: each section is exposed as its own LiveData so the screen can observe it
 * separately.
 */
class HomeViewModel(
    private val getSharedPreferences: StreamingPreferences,
    private val getCurrentRadioStation: GetCurrentRadioStation,
    private val observeState: StateObserver,
    private val observeCue: CueObserver,
    private val observeTod: TodObserver,
    getInterest: ProgramsByCategoryUseCase,
    private val playAudio: PlayAudio,
    private val refreshLive: RefreshLive,
    analyticsManager: AnalyticsManager,
    val startProgressLive: ProgressRepositoryHolder,
    val stopProgressLive: ProgressRepositoryWrapper,
    private val isAlternativeHome: RepositoryHolder,
    updateRemoteAlerts: PushRepositoryUseCase,
    private val isOnBoarding: SerPodDataUseCase,
    private val logged: IsLoggedUseCase,
    val appPreferences: AppPreferences,
) : SERViewModel<HomeState, HomeAction>(analyticsManager) {

    var loaded = false

    val favouriteStationsState: MutableLiveData<HomeState.FavouriteStationsState> =
        MutableLiveData()
    val interestState: MutableLiveData<HomeState.InterestState> = MutableLiveData()
    val emptyFavouriteStations: MutableLiveData<HomeState.EmptyFavouriteStations> =
        MutableLiveData()
    val emptyInterestList: MutableLiveData<HomeState.EmptyInterestList> = MutableLiveData()
    val cueState: MutableLiveData<HomeState.Cue> = MutableLiveData()
    val todState: MutableLiveData<HomeState.Tod> = MutableLiveData()
    val initialState: MutableLiveData<HomeState.InitialState> = MutableLiveData()

    init {
        // Every state stream is added to the base class liveDataSources list; a stream left out is
        // not registered there.
        liveDataSources.add(favouriteStationsState)
        liveDataSources.add(initialState)
        liveDataSources.add(emptyFavouriteStations)
        liveDataSources.add(interestState)
        liveDataSources.add(cueState)
        liveDataSources.add(todState)

        // Interest loading starts as soon as the view model is built. A failure posts
        // EmptyInterestList, and a success wraps the list as given.
        getInterest(
            launchFailure = FailureInterestRef(),
            launchSuccess = InterestSuccessRef()
        )

        updateRemoteAlerts.repository.subscribeToAlerts(false)

        observeState(LambdaCallback(this, 27), null)
        observeCue(callback = SwitchLambda(this, 28))
        observeTod(callback = SwitchCallback(this, 28))
        // Collection runs on Dispatchers.Default, so results go out through postValue; setValue
        // may only be called on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            // Ask the screen to retry whenever the alternative home flag is on
            isAlternativeHome.repository.data.state().collect { isIt ->
                if (isIt) {
                    // Only true emissions ask for a retry; false values are ignored.
                    eventLiveData.postValue(HomeAction.RetryAction)
                }
            }
        }
    }

    /**
     * This screen sends no automatic screen view.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    fun trackButtonClick(
        section: String?,
        dataButton: String,
        elementName: String?,
        flag: Boolean
    ) {
        analyticsManager.trackButtonClick(
            section.orEmpty(),
            dataButton,
            flag,
            elementName.orEmpty()
        )
    }

    /**
     * Set by the activity before a transition it starts itself, so the next TOD ad only refreshes
     * and does not also collapse the player.
     */
    var skipNextTransition = false

    /** The first-run state (tutorial, play on init) the activity publishes from its preferences. */
    val homeStateLiveData: MutableLiveData<HomeState.InitialState> get() = initialState

    /** The screen's transitions: the base class's event stream. */
    val transitionLiveData get() = eventLiveData

    /** Login state, read by the podcast link to decide whether onboarding is offered. */
    val sessionRepository: UserIdRepository get() = logged.repository

    /** The preferences that count the logged-out podcast visits ("v2Cont"). */
    val onboardingRepository: AppPreferences get() = appPreferences

    /** Plays one audio by id (the audio deep link). */
    val playAudioUseCase: PlayAudio get() = playAudio

    /** Sends a navigation event: [eventTag] is the button, [block] the screen area, [act] the action. */
    fun trackEvent(eventTag: String, block: String, act: String, omp: Boolean) {
        analyticsManager.trackButtonClick(eventTag, act, omp, screenName = block)
    }

    /** A screen was shown inside the shell: the mini player comes back into view. */
    fun onScreenChanged() {
        eventLiveData.setValue(HomeAction.VisibilityAction(true))
    }

    /** Loads the favourite station shown in the side menu. */
    val getFavouriteStationsUseCase: GetCurrentRadioStation get() = getCurrentRadioStation

    /** No favourite station could be read: the menu hides its station list. */
    fun failureStations(error: ErrorEntity) {
        emptyFavouriteStations.postValue(HomeState.EmptyFavouriteStations)
    }

    /** The favourite station is listed in the side menu. */
    fun observeFavouriteRadioStationSuccess(station: RadioStationEntity) {
        favouriteStationsState.postValue(HomeState.FavouriteStationsState(listOf(station)))
    }

    /** The side menu's "edit stations": the onboarding, where favourite stations are chosen. */
    fun onEditFavouriteStationsClick() {
        trackButtonClick("menu_lateral", "editar_emisoras", null, false)
        eventLiveData.setValue(HomeAction.OnboardingAction())
    }

    /** The side menu's "edit interests": the onboarding, where interests are chosen. */
    fun onEditInterestsClick() {
        trackButtonClick("menu_lateral", "editar_intereses", null, false)
        eventLiveData.setValue(HomeAction.OnboardingAction())
    }

    fun failure(error: ErrorEntity) {
        // A deep-linked audio that cannot be loaded leaves the player as it was.
    }

    /** The deep-linked audio is playing: show the player. */
    fun playAudioSuccess(item: SERPlayerItemEntity.Podcast) {
        eventLiveData.setValue(HomeAction.VisibilityAction(true))
    }

    fun requestRefresh() {
        // setValue delivers synchronously and must run on the main thread.
        eventLiveData.setValue(HomeAction.VisibilityAction(true))
    }

    /**
     * Stops the observers and the progress job so they do not outlive the view model. The safe
     * calls skip any job that was never started.
     */
    override fun onCleared() {
        super.onCleared()
        observeState.cancel()
        observeCue.job?.cancel(null)
        observeTod.job?.cancel(null)
        stopProgressLive.repository.job?.cancel(null)
    }

    private inner class FailureInterestRef : Function1<ErrorEntity, Unit> {
        override fun invoke(errorEntity: ErrorEntity) {
            // Assigning value directly requires this callback to run on the main thread.
            emptyInterestList.value = HomeState.EmptyInterestList
        }
    }

    private inner class InterestSuccessRef : Function1<List<MenuInterestEntity>, Unit> {
        override fun invoke(list: List<MenuInterestEntity>) {
            interestState.value = HomeState.InterestState(list)
        }
    }
}
