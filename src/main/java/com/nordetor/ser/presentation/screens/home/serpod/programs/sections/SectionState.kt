package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import com.nordetor.ser.common.entities.ProgramEntity
import app.screen.SERTransition
import app.player5.VideoPlayerViewEntry

/**
 * Section screen states; each is a SERTransition.Success.
 */
abstract class SectionState : SERTransition.Success() {

    /**
     * Loading, Retry and Empty are singletons. The other states are classes because they carry
     * data: Idle carries the video the screen opens in the video player.
     */
    class Idle(val entry: VideoPlayerViewEntry) : SectionState()

    object Loading : SectionState()

    object Retry : SectionState()

    object Empty : SectionState()

    class ProgramLoaded(val program: ProgramEntity) : SectionState()

    class TitleChanged(val title: String) : SectionState()

    class Indexed(val index: Int) : SectionState()

}
