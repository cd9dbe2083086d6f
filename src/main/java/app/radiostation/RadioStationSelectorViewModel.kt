package app.radiostation

import analytics2.AnalyticsManager
import app.screen.SERViewModel as ScreenViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorEvent
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorState
import permissions.PermissionsViewModel
import app.viewmodel.ContentRepositoryHolder
import app.viewmodel.ListRepositoryHolder

/**
 * View model of the station selector's host activity: decides whether the location screen is
 * shown. analyticsManager goes only to the base class.
 */
class RadioStationSelectorViewModel(
    val getShowRationaleLocationScreen: ContentRepositoryHolder,
    val setShowRationaleLocationScreen: ListRepositoryHolder,
    val isLocationPermissionEnabled: PermissionsViewModel,
    analyticsManager: AnalyticsManager,
) : ScreenViewModel<RadioStationSelectorState, RadioStationSelectorEvent>(
                             analyticsManager) {

    /**
     * Always false for this screen.
     */
    val shadowedEvents: Boolean
        get() = false

    /**
     * With fine location already granted the flow goes on to home. Otherwise the location screen
     * is shown, once: its rationale flag is cleared before the refresh event, so later starts skip
     * it.
     */
    fun locationPermissionResult(granted: Boolean) {
        if (granted) {
            eventLiveData.value = RadioStationSelectorEvent.DismissEvent
        } else {
            setShowRationaleLocationScreen.repository.preferences.edit()
                .putBoolean("show_rationale_location", false)
                .apply()
            eventLiveData.value = RadioStationSelectorEvent.RefreshEvent
        }
    }
}
