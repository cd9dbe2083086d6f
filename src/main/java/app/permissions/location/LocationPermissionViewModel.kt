package app.permissions.location

import analytics2.AnalyticsManager

import app.screen.SERViewModel

import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions.LocationState

/**
 * The location-permission screen's actions; the analytics manager is handed to SERViewModel.
 */
class LocationPermissionViewModel(
    analyticsManager: AnalyticsManager
) : SERViewModel<LocationState, LocationTransition>(analyticsManager) {

    /** The user wants to give the permission: the screen asks for it, and the click is tracked. */
    fun requestPermission() {
        eventLiveData.value = LocationTransition.ShowRationale
        analyticsManager.trackButtonClick("Activar permisos", "Activar permisos", true)
    }

    /** The user leaves the station choice without giving the permission. */
    fun closeActivity() {
        eventLiveData.value = LocationTransition.CloseScreen
    }
}
