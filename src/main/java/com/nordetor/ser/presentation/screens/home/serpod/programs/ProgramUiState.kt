/*
 * Screen states built on ScreenTransition.Success: singletons for loading, retrying and empty,
 * plus classes carrying a ProgramEntity, contact strings, a title, a selected VideoPlayerViewEntry
 * or a page position.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs

import app.player5.VideoPlayerViewEntry
import app.screen.SERTransition as ScreenTransition
import com.nordetor.ser.common.entities.ProgramEntity

sealed class ProgramUiState : ScreenTransition.Success() {
    object Loading : ProgramUiState()
    object Retrying : ProgramUiState()
    object Empty : ProgramUiState()
    class Content(val program: ProgramEntity) : ProgramUiState()
    data class ContactInfo(
        val whatsApp: String,
        val eMail: String
    ) : ProgramUiState() {
        /**
         * Prints under the name Participe rather than ContactInfo.
         */
        override fun toString(): String = "Participe(whatsApp=$whatsApp, eMail=$eMail)"
    }
    class Titled(val title: String) : ProgramUiState()
    class Selected(val item: VideoPlayerViewEntry): ProgramUiState()
    class Page(val position: Int): ProgramUiState()
}
