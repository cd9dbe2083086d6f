package app.home3

import app.screen.SERTransition

/**
 * What the home tab's view model asks its fragment to do. The tab hands everything to the
 * activity, so no transition of its own is defined yet.
 */
sealed class HomeTransition : SERTransition.Success()
