/*
 * Defines the two states the grill schedule pager can show: a parcelable list of one day's
 * programmes, or a single error state.
 */
package com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment

import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.GrillDomainEntity
import kotlinx.parcelize.Parcelize

sealed class GrillViewPagerFragmentState : SERState() {

    @Parcelize
    data class GrillPrograms(val programs: List<GrillDomainEntity>) : GrillViewPagerFragmentState()

    @Parcelize
    object ErrorState : GrillViewPagerFragmentState()
}
