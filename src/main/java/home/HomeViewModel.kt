package home

import analytics2.AnalyticsManager
import app.home3.HomeTransition
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.home.HomeFragmentState

/**
 * The home tab's view model. The tab keeps no state of its own: it sends its screen view and
 * tells the activity when it is shown or hidden.
 */
class HomeViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<HomeFragmentState, HomeTransition>(analyticsManager)
