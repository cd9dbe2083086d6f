package app.permissions.location

import analytics2.AnalyticsManager

import app.screen.SERViewModel

import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions.LocationState

/**
 * Declares no members; the analytics manager is handed to SERViewModel.
 */
class LocationPermissionViewModel(
    private val analyticsManager: AnalyticsManager
) : SERViewModel<LocationState, LocationTransition>(analyticsManager) {

}
