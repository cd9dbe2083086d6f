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

import repository.RadioStationPlayerStateHolder

import analytics2.AnalyticsManager

import app.screen.SERViewModel

import androidx.lifecycle.MutableLiveData as v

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


    val locationStationsState = v<RadioStationSelectorState.RadioStationsByLocation>()
    private val allStationsState = v<RadioStationSelectorState.AllRadioStations>()
    val favoriteStationState = v<RadioStationSelectorState.SuperFavouriteRadioStation>()
    private var locationStations: List<RadioStationEntity>? = null
    private var allStations: List<RadioStationEntity>? = null
    /**
     * LazyThreadSafetyMode.NONE does no locking, so these injected fields should be first touched
     * from one thread.
     */
    private val notificationsObserver: StationNotificationsObserver by inject(mode = LazyThreadSafetyMode.NONE)
    private val sectionSubscription: SectionSubscriptionRepositoryHolder by inject(mode = LazyThreadSafetyMode.NONE)
    private val removeAllStations: LazyRepositoryHolder by inject(mode = LazyThreadSafetyMode.NONE)
    private var currentRadioStation: RadioStationEntity? = null
    private var isLocationLoaded = false
    private val signUpHomeFav: BottomNavigationConfig by inject(mode = LazyThreadSafetyMode.NONE)
    private var locationStationsIds = ArrayList<String>()
    private var allFavoriteStationsIds = ArrayList<String>()
    private val removeFavoriteStation: RadioStationPlayerStateHolder by inject(mode = LazyThreadSafetyMode.NONE)


    /**
     * The four sources are added to liveDataSources before any fetch starts, so results posted
     * from callbacks land in registered sources.
     */
    init {
        val loggedState = v<RadioStationSelectorState.LoggedState>()
        liveDataSources.add(locationStationsState)
        liveDataSources.add(allStationsState)
        liveDataSources.add(favoriteStationState)
        liveDataSources.add(loggedState)

        this.notificationsObserver.observeStations { }
        // currentRadioStation stays null until this succeeds, and a failure leaves it null.
        // Tracking falls back to an empty station name meanwhile.
        getCurrentRadioStation.fetchCurrentStation(
            onFailure = {},
            onSuccess = { radioStation ->
                currentRadioStation = radioStation

                favoriteStationState.setValue(
                    RadioStationSelectorState.SuperFavouriteRadioStation(radioStation = radioStation)
                )
            }
        )
        // A failure posts an empty list with permission false. isLocationLoaded and
        // locationStations change only on success.
        getRadioStationsByLocation.invoke(
            onFailure = { locationStationsState.setValue(RadioStationSelectorState.RadioStationsByLocation(emptyList(), false)) },
            onSuccess = { radioStations ->
                isLocationLoaded = true
                locationStations = radioStations
                locationStationsState.setValue(
                    RadioStationSelectorState.RadioStationsByLocation(
                        radioStations = radioStations,
                        locationPermissionGranted = true
                    )
                )
            }
        )
        // A failure posts nothing, so allStations stays null and no AllRadioStations state is
        // emitted.
        getAllRadioStations(
            onFailure = { },
            onSuccess = { stations ->
                allStations = stations
                allStationsState.setValue(RadioStationSelectorState.AllRadioStations(stations))
            }
        )
        // Login status is read once, at construction. A later login or logout does not update
        // loggedState here.
        val userLogged = isLogged.repository.isLogged()
        loggedState.setValue(RadioStationSelectorState.LoggedState(userLogged))
    }

    fun trackStationSelection(path: String, containerName: String, hasCard: Boolean) {
        val info = currentRadioStation
        // An empty name is sent when no current station has been fetched yet.
        val stationName = info?.name ?: ""
        analyticsManager.trackButtonSelectedStation(path, "selector_de_emisoras", true,
            stationName = stationName, tags = ArrayList())
    }

}
