/*
 * Screen states built on ScreenTransition.Success: singleton objects for loading, retrying, empty
 * and shared, plus classes carrying an error code, a PodcastEntity, a title or two contact
 * strings.
 */
package com.nordetor.ser.presentation.screens.home.serpod.podcast

import app.screen.SERTransition as ScreenTransition
import com.nordetor.ser.common.entities.programDetail.PodcastEntity

sealed class PodcastUiState : ScreenTransition.Success() {
    object Loading : PodcastUiState()
    object Retrying : PodcastUiState()
    class ErrorState(val code: Int) : PodcastUiState()
    object Empty2 : PodcastUiState()

    class Content(
        val entity: PodcastEntity,
    ) : PodcastUiState()

    class Titled(val title: String) : PodcastUiState()

    data class Placeholder(
        val whatsApp: String,
        val eMail: String,
    ) : PodcastUiState() {
        override fun toString(): String = "Participe(whatsApp=$whatsApp, eMail=$eMail)"
    }

    object Shared : PodcastUiState()

    /**
     * A class rather than an object, so each instance is a distinct value.
     */
    class Dismissed: PodcastUiState()
}
