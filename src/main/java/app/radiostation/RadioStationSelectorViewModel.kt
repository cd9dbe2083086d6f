package app.radiostation

import analytics2.AnalyticsManager
import app.screen.SERViewModel as ScreenViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorEvent
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorState
import permissions.PermissionsViewModel
import app.viewmodel.ContentRepositoryHolder
import app.viewmodel.ListRepositoryHolder

/**
 * analyticsManager goes only to the base class; the other three dependencies are kept as private
 * fields.
 */
class RadioStationSelectorViewModel(
    private val getShowRationaleLocationScreen: ContentRepositoryHolder,
    val setShowRationaleLocationScreen: ListRepositoryHolder,
    private val isLocationPermissionEnabled: PermissionsViewModel,
    analyticsManager: AnalyticsManager,
) : ScreenViewModel<RadioStationSelectorState, RadioStationSelectorEvent>(
                             analyticsManager) {

    /**
     * Always false for this screen, whatever the base class would return.
     */
    override val shadowedEvents: Boolean
        get() = false

}
