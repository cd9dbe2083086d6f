/*
 * View model typed on WelcomeAppActivityState and WelcomeAppActivityEvent; it forwards the
 * analytics manager to SERViewModel and overrides isEnabled so that it always returns false.
 */
package app.onboarding;

import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppActivityState;

import analytics2.AnalyticsManager;

import app.screen.SERViewModel;

public final class WelcomeAppActivityViewModel extends SERViewModel<WelcomeAppActivityState, WelcomeAppActivityEvent> {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    public WelcomeAppActivityViewModel(AnalyticsManager analytics) {
        super(analytics);
    }
}
