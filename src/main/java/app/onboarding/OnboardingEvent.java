/*
 * Abstract base for onboarding events; every subclass is a successful SERTransition.
 */
package app.onboarding;

import app.screen.SERTransition;

public abstract class OnboardingEvent extends SERTransition.Success {
}
