/*
 * One-off success event for a tapped section: the id drives navigation and the name analytics;
 * toString prints both.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections

import app.screen.SERTransition

sealed class SectionListTransition: SERTransition.Success() {

    data class SectionSelected(
        val id: String,
        val name: String
    ) : SectionListTransition() {
        override fun toString(): String = "Section(id=$id, name=$name)"
    }
}
