/*
 * Lists the states the programme list screen renders: a title, the programmes with their byStation
 * flag, and a sticky ad, each parcelable through Parcelize.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class SerPodProgramListState : SERState() {

    @Parcelize
    data class TitleState(
        val title: String
    ) : SerPodProgramListState()

    @Parcelize
    data class ProgramState(
        val programs: List<ProgramEntity>,
        val byStation: Boolean
    ) : SerPodProgramListState()

    @Parcelize
    data class StickyAdState(
        val ad: AdvertismentEntity
    ) : SerPodProgramListState() {
        /**
         * The no-argument form fills the ad with a default AdvertismentEntity.
         */
        constructor() : this(AdvertismentEntity())
    }
}
