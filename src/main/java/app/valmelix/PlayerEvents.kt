package app.valmelix

import app.screen.SERTransition

/** Transitions of the dialog that asks to change the download memory. */
sealed class PlayerEvents : SERTransition.Success() {
    /** Confirmed: the host is told and the download memory settings open. */
    object PlayerEventHandler : PlayerEvents()

    /** Cancelled: the dialog closes. */
    object Dismiss : PlayerEvents()
}
