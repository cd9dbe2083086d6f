/*
 * Holds the section list screen's state; its only subtype, DataLoaded, carries the loaded
 * sections.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class SectionListState : SERState() {

    @Parcelize
    data class DataLoaded(
        val sectionList: List<SectionModel>
    ) : SectionListState()
}
