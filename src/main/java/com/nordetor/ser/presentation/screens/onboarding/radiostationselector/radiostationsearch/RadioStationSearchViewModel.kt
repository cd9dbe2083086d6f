/*
 * Backs the onboarding station search screen. At construction it loads every radio station into
 * allStationsState and starts listening for the user's push subscriptions. Search results come
 * back from FilterAllStationList and are republished through filteredResult. Tapping a station
 * makes it current, then emits either Confirm or Suscribe; for Suscribe it first fills
 * stationsToRemove and stationsToAdd. addFavoriteStations and removeFavoriteStations apply those
 * lists as normalizedName tags.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch

import androidx.lifecycle.MutableLiveData
import app.config2.BottomNavigationConfig
import login.IsLoggedUseCase
import app.pushnotifications.LazyRepositoryHolder
import app.pushnotifications.SectionSubscriptionRepositoryHolder
import app.pushnotifications.StationNotificationsObserver
import app.radio2.FilterAllStationList
import app.radio2.FilterAllStationListInvoke
import app.radio2.GetAllRadioStations
import app.radio2.UpdateCurrentRadioStation
import app.result.Result
import app.screen.SERViewModel
import com.nordetor.ser.common.entities.notifications.StationNotificationEntity
import analytics2.AnalyticsManager
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.inject

class RadioStationSearchViewModel(
    analyticsManager: AnalyticsManager,
    getAllRadioStations: GetAllRadioStations,
    val filterStationList: FilterAllStationList,
    val updateCurrentStation: UpdateCurrentRadioStation,
    isLogged: IsLoggedUseCase,
) : SERViewModel<RadioStationSearchState, RadioStationSearchTransition>(analyticsManager) {

    /**
     * Holds the full list after loading and a filtered subset after each search; each write
     * replaces the previous value.
     */
    val allStationsState = MutableLiveData<RadioStationSearchState.AllRadioStations>()
    var allStations = emptyList<RadioStationEntity>()
    var stationNames = arrayListOf<String>()
    var filteredNames = arrayListOf<String>()
    /**
     * With LazyThreadSafetyMode.NONE, each dependency is resolved without locking on its first
     * value access; init touches lazyLoginObservable, so that one resolves during construction.
     */
    val lazyLoginObservable =
        inject<StationNotificationsObserver>(mode = LazyThreadSafetyMode.NONE)
    val lazyRadioStationRepository =
        inject<SectionSubscriptionRepositoryHolder>(mode = LazyThreadSafetyMode.NONE)
    val lazySecondaryUseCase =
        inject<LazyRepositoryHolder>(mode = LazyThreadSafetyMode.NONE)
    val lazyExtraDependency =
        inject<BottomNavigationConfig>(mode = LazyThreadSafetyMode.NONE)

    init {
        liveDataSources.add(allStationsState)
        // Until the first successful callback, subscribedStations is empty, so every selection
        // takes the Suscribe branch.
        lazyLoginObservable.value.observeStations(::switchScreen)

        val isLoggedLiveData = MutableLiveData<RadioStationSearchState>()
        isLoggedLiveData.value = RadioStationSearchState.LoggedState(
            isLogged.repository.isLogged()
        )

        // On failure nothing is set, so allStations stays empty and allStationsState never gets a
        // value.
        getAllRadioStations(::failure, ::getAllSuccess)
    }

    // Load errors are ignored on this screen.
    private fun failure(error: ErrorEntity) {
    }

    private fun getAllSuccess(stations: List<RadioStationEntity>) {
        // Keeps the unfiltered list so a later search can start from all stations even after
        // allStationsState holds a subset.
        allStations = stations
        allStationsState.value = RadioStationSearchState.AllRadioStations(stations)
    }

    /**
     * The stations the user gets pushes for, as last reported by the notifications observer.
     * A failed read keeps the previous list.
     */
    var subscribedStations = emptyList<RadioStationEntity>()
    /** Push subscriptions to drop and to add when the user accepts the push dialog. */
    var stationsToRemove = emptyList<RadioStationEntity>()
    var stationsToAdd = emptyList<RadioStationEntity>()

    fun switchScreen(result: Result<List<StationNotificationEntity>>) {
        if (result is Result.Success) {
            // Each notification entry contributes its station, so the list keeps the observer's
            // order and any repeats.
            subscribedStations = result.data.map { it.station }
        }
    }

    /**
     * Filters stations by query off the main thread; onResult gets the matches.
     */
    fun filterAllStationListInvoke(
        query: String,
        stations: List<RadioStationEntity>,
        onResult: (List<RadioStationEntity>) -> Unit,
    ) {
        // A new FilterAllStationListInvoke is built for each query and invoked at once inside the
        // launched block.
        filterStationList.launch {
            FilterAllStationListInvoke(filterStationList, query, stations, onResult)()
        }
    }

    /**
     * Fits as the onResult callback; setting a LiveData value must happen on the main thread.
     */
    fun filteredResult(stations: List<RadioStationEntity>) {
        allStationsState.value = RadioStationSearchState.AllRadioStations(stations)
    }

    /**
     * The tapped station becomes the current one. When it is not yet among the push
     * subscriptions, the user is offered to move them to it; otherwise the screen is left.
     */
    fun selectStation(station: RadioStationEntity) {
        // The current station changes before the branch, so it is updated even if the user later
        // declines the push dialog.
        updateCurrentStation.update(station)
        // Stations match by normalizedName. With subscriptions [A, B], tapping B gives Confirm;
        // tapping C sets stationsToRemove to [A, B] and stationsToAdd to [C].
        if (subscribedStations.any { it.normalizedName == station.normalizedName }) {
            updateState(RadioStationSearchTransition.Confirm)
        } else {
            stationsToRemove = subscribedStations
            stationsToAdd = listOf(station)
            updateState(RadioStationSearchTransition.Suscribe(station))
        }
    }

    fun addFavoriteStations(stations: List<RadioStationEntity>) {
        // Tags are the same normalizedName keys that selectStation compares.
        lazyRadioStationRepository.value.repository.addTags(stations.map { it.normalizedName })
    }

    fun removeFavoriteStations(stations: List<RadioStationEntity>) {
        lazyRadioStationRepository.value.repository.removeTags(stations.map { it.normalizedName }, false)
    }

    fun updateState(transition: RadioStationSearchTransition) {
        eventLiveData.value = transition
    }
}
