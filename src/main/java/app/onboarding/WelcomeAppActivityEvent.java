/*
 * Abstract base for this screen's events; each subclass is a successful SERTransition.
 */
package app.onboarding;

import app.screen.SERTransition;

public abstract class WelcomeAppActivityEvent extends SERTransition.Success {
}
