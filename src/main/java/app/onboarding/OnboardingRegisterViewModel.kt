/*
 * Screen view model that hands analyticsManager to SERViewModel, keeps a StreamingPreferences, and
 * fetches a BottomNavigationConfig from Koin lazily, on first access of menu.
 */
package app.onboarding

import analytics2.AnalyticsManager
import app.config2.BottomNavigationConfig
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragmentState
import org.koin.core.component.inject
import settings.player.StreamingPreferences

class OnboardingRegisterViewModel(
    analyticsManager: AnalyticsManager,
    val getSharedPreferences: StreamingPreferences
) : SERViewModel<OnboardingRegisterFragmentState, OnboardingEvent>(analyticsManager) {
    val menu: BottomNavigationConfig by inject()

}
