/*
 * Single walkthrough state, holding the entries in page order, which WalkThroughFragment turns
 * into pager pages.
 */
package com.nordetor.ser.presentation.screens.walkthrough

import com.nordetor.ser.common.entities.WalkthroughEntity
import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class WalkthroughState : SERState() {
    @Parcelize
    data class Walkthrough(val data: List<WalkthroughEntity>) : WalkthroughState()
}
