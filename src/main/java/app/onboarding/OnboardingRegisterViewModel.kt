package app.onboarding

import analytics2.AnalyticsManager
import app.config2.BottomNavigationConfig
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragmentState
import org.koin.core.inject
import settings.player.StreamingPreferences

class OnboardingRegisterViewModel(
    analyticsManager: AnalyticsManager,
    private val getSharedPreferences: StreamingPreferences
) : SERViewModel<OnboardingRegisterFragmentState, OnboardingEvent>(analyticsManager) {
    /**
     * Resolved lazily through Koin on first access, unlike the preferences passed in the
     * constructor.
     */
    private val tracker: BottomNavigationConfig by inject()

}
