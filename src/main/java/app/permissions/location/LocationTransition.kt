package app.permissions.location

import app.screen.SERTransition

/**
 * What the location-permission screen (LocationFragment) does next: ask for the permission with
 * its rationale, close the flow, or go on to the station choice.
 */
sealed class LocationTransition : SERTransition.Success() {
    object ShowRationale : LocationTransition()
    object CloseScreen : LocationTransition()
    object NavigateNext : LocationTransition()
}
