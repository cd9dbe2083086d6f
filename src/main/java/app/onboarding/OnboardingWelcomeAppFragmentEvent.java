/*
 * Abstract base for this fragment's events; each subclass is a successful SERTransition.
 */
package app.onboarding;

import app.screen.SERTransition;

public abstract class OnboardingWelcomeAppFragmentEvent extends SERTransition.Success {
}
