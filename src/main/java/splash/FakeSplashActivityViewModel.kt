package splash

import analytics2.AnalyticsManager
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashActivityState

/**
 * The splash activity's view model: it tracks the screen view; the fragment's view model does the
 * splash's work.
 */
class FakeSplashActivityViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<FakeSplashActivityState, FakeSplashActivityTransition>(analyticsManager)
