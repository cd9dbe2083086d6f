package offline

import app.screen.SERTransition

/**
 * Transitions of the offline-mode fragment. The screen leaves through its network receiver and its
 * button, so none is declared.
 */
sealed class OfflineModeTransition : SERTransition.Success()
