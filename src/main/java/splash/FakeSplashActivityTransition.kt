package splash

import app.screen.SERTransition

/**
 * The splash activity's transitions: it only hosts the splash fragment, which does the routing.
 */
sealed class FakeSplashActivityTransition : SERTransition.Success()
