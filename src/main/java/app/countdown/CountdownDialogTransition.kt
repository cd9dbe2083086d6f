package app.countdown

import app.screen.SERTransition

/**
 * The countdown dialog's transitions: it has none of its own, the timer and the two close areas
 * dismiss it directly.
 */
abstract class CountdownDialogTransition : SERTransition.Success()
