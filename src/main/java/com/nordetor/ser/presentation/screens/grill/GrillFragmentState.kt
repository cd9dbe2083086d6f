/*
 * Carries the grill screen's single render state, the current radio station, made parcelable with
 * kotlinx.parcelize.
 */
package com.nordetor.ser.presentation.screens.grill

import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.parcelize.Parcelize

sealed class GrillFragmentState : SERState() {

    @Parcelize
    data class FavouriteProgram(val radiostation: RadioStationEntity) : GrillFragmentState()
}
