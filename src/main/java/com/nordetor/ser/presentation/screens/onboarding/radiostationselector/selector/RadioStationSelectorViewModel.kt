/*
 * Drives the onboarding station selector. On construction it starts three fetches (current
 * station, stations by location, all stations) and reads the login status at once, and each result
 * goes into its own MutableLiveData registered in liveDataSources. Success and failure callbacks
 * fill both the cached fields and the published states. selectStation stores the new current
 * station, reuses the current-station success handler to refresh the favourite card, then tracks
 * the click using that station.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector

import app.pushnotifications.StationNotificationsObserver
import app.pushnotifications.SectionSubscriptionRepositoryHolder
import app.pushnotifications.LazyRepositoryHolder

import app.radio2.FilterAllStationList
import app.radio2.GetAllRadioStations
import app.radio2.GetCurrentRadioStation
import app.radio2.GetRadioStationsByLocation
import app.radio2.RadioStationFilter
import app.radio2.UpdateCurrentRadioStation

import app.config2.BottomNavigationConfig

import app.repository.RadioPlayerStateHolder as RadioStationPlayerStateHolder

import analytics2.AnalyticsManager

import app.screen.SERViewModel

import androidx.lifecycle.MutableLiveData

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

import login.IsLoggedUseCase

import org.koin.core.component.inject

class RadioStationSelectorViewModel(
    private val getRadioStationsByLocation: GetRadioStationsByLocation,
    getAllRadioStations: GetAllRadioStations,
    observeLocalFavoriteRadioStation: RadioStationFilter,
    filterAllStationList: FilterAllStationList,
    analyticsManager: AnalyticsManager,
    private val getCurrentRadioStation: GetCurrentRadioStation,
    private val updateCurrentRadioStation: UpdateCurrentRadioStation,
    isLogged: IsLoggedUseCase,
) : SERViewModel<RadioStationSelectorState, RadioStationSelectorEvent>(analyticsManager) {


    val locationStationsState = MutableLiveData<RadioStationSelectorState.RadioStationsByLocation>()
    private val allStationsState = MutableLiveData<RadioStationSelectorState.AllRadioStations>()
    val favoriteStationState = MutableLiveData<RadioStationSelectorState.SuperFavouriteRadioStation>()
    /**
     * Stays null until the location fetch succeeds.
     */
    var locationStations: List<RadioStationEntity>? = null
    private var allStations: List<RadioStationEntity>? = null
    /**
     * Resolved from Koin on first access, with no lazy synchronisation, so first use should stay
     * on one thread.
     */
    private val notificationsObserver: StationNotificationsObserver by inject(mode = LazyThreadSafetyMode.NONE)
    val sectionSubscription: SectionSubscriptionRepositoryHolder by inject(mode = LazyThreadSafetyMode.NONE)
    private val removeAllStations: LazyRepositoryHolder by inject(mode = LazyThreadSafetyMode.NONE)
    var currentRadioStation: RadioStationEntity? = null
    /**
     * Only getByLocationSuccess sets this, so it stays false after a failed lookup.
     */
    var isLocationLoaded = false
    val topBarLogo: BottomNavigationConfig by inject(mode = LazyThreadSafetyMode.NONE)
    var locationStationsIds = ArrayList<String>()
    private var allFavoriteStationsIds = ArrayList<String>()
    private val removeFavoriteStation: RadioStationPlayerStateHolder by inject(mode = LazyThreadSafetyMode.NONE)


    init {
        // Kept local, so this state can only be reached through liveDataSources.
        val loggedState = MutableLiveData<RadioStationSelectorState.LoggedState>()
        liveDataSources.add(locationStationsState)
        liveDataSources.add(allStationsState)
        liveDataSources.add(favoriteStationState)
        liveDataSources.add(loggedState)

        // The empty callback ignores every station update.
        this.notificationsObserver.observeStations { }
        getCurrentRadioStation.fetchCurrentStation(::failure, ::getCurrentRadioStationSuccess)
        getRadioStationsByLocation.invoke(::getByLocationFailure, ::getByLocationSuccess)
        // onError does nothing, so on failure allStations stays null and allStationsState is never
        // set.
        getAllRadioStations(
            onError = { },
            onSuccess = { stations ->
                allStations = stations
                allStationsState.setValue(RadioStationSelectorState.AllRadioStations(stations))
            }
        )
        // Read at once rather than through a callback, so the login state is published during
        // construction.
        val userLogged = isLogged.repository.isLogged()
        loggedState.setValue(RadioStationSelectorState.LoggedState(userLogged))
    }

    val getRadioStationsByLocationUseCase: GetRadioStationsByLocation get() = getRadioStationsByLocation
    val getCurrentRadioStationUseCase: GetCurrentRadioStation get() = getCurrentRadioStation

    /**
     * A failed current-station fetch is ignored: the favourite card keeps its last state.
     */
    fun failure(error: ErrorEntity) {
    }

    fun getCurrentRadioStationSuccess(radioStation: RadioStationEntity) {
        currentRadioStation = radioStation
        favoriteStationState.setValue(
            RadioStationSelectorState.SuperFavouriteRadioStation(radioStation = radioStation)
        )
    }

    fun getByLocationFailure(error: ErrorEntity) {
        // A success always carries true, so the false flag marks this empty list as a failure
        // rather than a location with no stations.
        locationStationsState.setValue(RadioStationSelectorState.RadioStationsByLocation(emptyList(), false))
    }

    /**
     * The ids of the local stations are kept for the push tags the subscription dialog adds.
     */
    fun getByLocationSuccess(radioStations: List<RadioStationEntity>) {
        isLocationLoaded = true
        locationStations = radioStations
        // The whole list is replaced on each success, and ids keep the station order: stations A
        // and B give [A.normalizedName, B.normalizedName].
        locationStationsIds = ArrayList(radioStations.map { it.normalizedName })
        locationStationsState.setValue(
            RadioStationSelectorState.RadioStationsByLocation(
                radioStations = radioStations,
                locationPermissionGranted = true
            )
        )
    }

    /**
     * Makes the station the user's current one, shows it on the favourite card and tracks the
     * choice.
     */
    fun selectStation(radioStation: RadioStationEntity) {
        updateCurrentRadioStation.update(radioStation)
        // This must run before tracking, because trackStationSelection reads currentRadioStation
        // as the super favourite.
        getCurrentRadioStationSuccess(radioStation)
        // Selecting station X sends path X, and because of the step above it also sends
        // superFavoriteRadio X.
        trackStationSelection(radioStation.name, "selector_de_emisoras", false)
    }

    fun trackStationSelection(path: String, containerName: String, hasCard: Boolean) {
        val info = currentRadioStation
        // Falls back to an empty string while no current station has been fetched or selected.
        // favoriteRadios is always sent as an empty list.
        val stationName = info?.name ?: ""
        analyticsManager.trackButtonClick(path, containerName, hasCard,
            superFavoriteRadio = stationName, favoriteRadios = ArrayList())
    }

}
