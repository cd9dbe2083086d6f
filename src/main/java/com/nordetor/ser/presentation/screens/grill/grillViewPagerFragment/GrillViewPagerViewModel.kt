package com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.grill.result.GrillUseCase
import app.library.LibraryStore
import app.live.GetLiveData
import app.live.PodcastItemMapper
import app.player2.MediaPauser
import app.player2.PlayStreaming
import app.player2.QueueLoader
import app.player2.StateObserver
import app.pushnotifications.ProgramPushSubscriber
import app.pushnotifications.UnsubscribeProgramViewModel
import app.radio2.GetCurrentRadioStation
import app.screen.SERViewModel
import analytics2.AnalyticsManager
import com.nordetor.serdata.entities.player.state.SERStateEntity
import org.koin.core.component.inject

class GrillViewPagerViewModel(
    private val context: Context,
    private val grillRepository: GrillUseCase,
    observePlay: StateObserver,
    getCurrentRadioStation: GetCurrentRadioStation,
    val playStreaming: PlayStreaming,
    private val getLiveData: GetLiveData,
    private val playPlayer: QueueLoader,
    private val pausePlayer: MediaPauser,
    private val transformPodcastData: PodcastItemMapper,
    analyticsManager: AnalyticsManager
) : SERViewModel<GrillViewPagerFragmentState, ViewPagerState>(analyticsManager) {
    /**
     * Koin resolves this on first access; LazyThreadSafetyMode.NONE does no locking, so first
     * access must not race across threads.
     */
    private val analyticsTracker by inject<LibraryStore>(mode = LazyThreadSafetyMode.NONE)
    private val grillProgramsLiveData = MutableLiveData<GrillViewPagerFragmentState.GrillPrograms>()
    private val errorLiveData = MutableLiveData<GrillViewPagerFragmentState.ErrorState>()
    private val radioStationRepository by inject<ProgramPushSubscriber>(mode = LazyThreadSafetyMode.NONE)
    private val programsRepository by inject<UnsubscribeProgramViewModel>(mode = LazyThreadSafetyMode.NONE)
    /**
     * These stay empty until fetchCurrentStation succeeds; its doOnError does nothing, so a failed
     * lookup leaves both blank.
     */
    var favouriteStationId = ""
    var favouriteStationName = ""
    val serStateLiveData = MutableLiveData<SERStateEntity>()

    init {

        // Both outcome LiveData objects are registered in liveDataSources alongside the base
        // model's events.
        liveDataSources.add(grillProgramsLiveData)
        liveDataSources.add(errorLiveData)

        analyticsEnabled = false

        observePlay.observe(this@GrillViewPagerViewModel::onStateNavigationChanged, null)

        getCurrentRadioStation.fetchCurrentStation(onError = { },
            onSuccess = {
                favouriteStationId = it.id
                favouriteStationName = it.name

            })

    }


    /** Keeps the player state the schedule rows show (which programme plays). */
    fun onStateNavigationChanged(state: SERStateEntity) {
        serStateLiveData.value = state
    }

    fun trackButtonClick(
        label: String?,
        nameProgram: String,
        idAudio: String,
        namePodcast: String,
        animated: Boolean,
        duration: String,
        typeElement: String,
        technicalPlayer: String?
    ) {
        // Maps idAudio to programLabel and animated to indexValue; titleSubject always gets the
        // same fixed text and position stays empty.
        analyticsManager.trackElementClick(
            label,
            nameProgram,
            animated,
            idAudio,
            namePodcast,
            duration,
            typeElement,
            "no tenemos esa información",
            ""
        )
    }

    fun loadPrograms(daySelected: String, favouriteProgram: String, cadenaSerId: String) {

        // An empty cadenaSerId makes favouriteProgram the program name instead; both branches load
        // the same day with identical callbacks.
        val isEmpty = cadenaSerId == ""
        if (!isEmpty) {
            // Both callbacks post LoadingState before the result, so that event is emitted whether
            // the schedule arrives or fails.
            grillRepository.loadSchedule(
                programName = cadenaSerId,
                day = daySelected,
                doOnError = {
                    eventLiveData.setValue(ViewPagerState.LoadingState())
                    errorLiveData.value = GrillViewPagerFragmentState.ErrorState
                },
                doOnSuccess = {
                    eventLiveData.setValue(ViewPagerState.LoadingState())
                    grillProgramsLiveData.value = GrillViewPagerFragmentState.GrillPrograms(it)
                }
            )
        } else {
            grillRepository.loadSchedule(
                programName = favouriteProgram,
                day = daySelected,
                doOnError = {
                    eventLiveData.setValue(ViewPagerState.LoadingState())
                    errorLiveData.value = GrillViewPagerFragmentState.ErrorState
                },
                doOnSuccess = {
                    eventLiveData.setValue(ViewPagerState.LoadingState())
                    grillProgramsLiveData.value = GrillViewPagerFragmentState.GrillPrograms(it)
                }
            )
        }
    }
}
