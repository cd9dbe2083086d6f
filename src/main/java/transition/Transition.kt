package transition

import app.screen.SERTransition

/**
 * Transitions of the car-mode player screen.
 */
sealed class Transition : SERTransition.Success() {
    /** The car-mode player is done and the screen goes back. */
    object Done : Transition()
}
