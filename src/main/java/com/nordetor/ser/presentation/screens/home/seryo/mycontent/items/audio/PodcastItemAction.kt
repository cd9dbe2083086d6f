/*
 * Closed set of outcomes a podcast list item can report, each of them a successful SERTransition
 * the screen can act on.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio

import app.screen.SERTransition

import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry

sealed class PodcastItemAction : SERTransition.Success() {

    /**
     * Carries the view entry that the contextual dialog is to show.
     */
    data class ShowMenu(
        val viewEntry: ContextualDialogViewEntry,
    ) : PodcastItemAction()

    object EmptyAction : PodcastItemAction()

    /** The list is closed: back to the previous screen. */
    object GoBack : PodcastItemAction()
}
