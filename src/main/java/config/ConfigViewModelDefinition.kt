package config

import analytics2.AnalyticsManager
import app.loading.LoadingTransition
import app.screen.SERViewModel
import com.nordetor.ser.presentation.loading.LoadingViewState

/**
 * View model of the loading dialog: no state and no transitions of its own; it tracks the dialog's
 * screen view like every screen.
 */
class ConfigViewModelDefinition(analyticsManager: AnalyticsManager) :
    SERViewModel<LoadingViewState, LoadingTransition>(analyticsManager)
