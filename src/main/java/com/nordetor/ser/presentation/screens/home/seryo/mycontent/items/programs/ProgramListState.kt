/*
 * Declares a single list state, DataLoaded, which wraps the loaded programmes and is made
 * parcelable by Parcelize.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs

import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class ProgramListState: SERState() {
    @Parcelize
    data class DataLoaded(val programList: List<ProgramModel>): ProgramListState()
}
