/*
 * View model typed on OnboardingWelcomeAppFragmentState and OnboardingWelcomeAppFragmentEvent; it
 * adds nothing to SERViewModel, keeps the inherited isEnabled and only forwards the analytics
 * manager.
 */
package app.onboarding;

import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeAppFragmentState;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

public final class OnboardingWelcomeAppFragmentViewModel extends SERViewModel<OnboardingWelcomeAppFragmentState, OnboardingWelcomeAppFragmentEvent> {
    public OnboardingWelcomeAppFragmentViewModel(AnalyticsManager analytics) {
        super(analytics);
    }
}
