package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import com.nordetor.ser.common.entities.ProgramEntity
import app.screen.SERTransition

/**
 * Section screen states; each is a SERTransition.Success.
 */
abstract class SectionState : SERTransition.Success() {

    /**
     * Idle, Loading and Retry are singletons. The other states are classes because they carry data
     * or are created fresh each time.
     */
    object Idle : SectionState()

    object Loading : SectionState()

    object Retry : SectionState()

    class Empty : SectionState()

    class ProgramLoaded(val program: ProgramEntity) : SectionState()

    class TitleChanged(val title: String) : SectionState()

    class Indexed(val index: Int) : SectionState()

}
