package app.loading

import app.screen.SERTransition

/** The loading dialog's transitions: it has none, the screen that shows it dismisses it. */
abstract class LoadingTransition : SERTransition.Success()
