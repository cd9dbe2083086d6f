package dialog

import app.screen.SERTransition

/**
 * The successes of the general dialog; it takes its content from its arguments, so it has none.
 */
sealed class GeneralDialogTransition : SERTransition.Success()
