/*
 * View model typed on OnboardingWelcomeActivityState and OnboardingWelcomeActivityEvent; it only
 * forwards the analytics manager to SERViewModel and overrides isEnabled so that it always returns
 * false.
 */
package app.onboarding;

import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeActivityState;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

public final class OnboardingWelcomeActivityViewModel extends SERViewModel<OnboardingWelcomeActivityState, OnboardingWelcomeActivityEvent> {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    public OnboardingWelcomeActivityViewModel(AnalyticsManager analytics) {
        super(analytics);
    }
}
