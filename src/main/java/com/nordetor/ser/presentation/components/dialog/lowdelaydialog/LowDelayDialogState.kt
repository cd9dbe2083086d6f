/*
 * Parcelable states that the low-delay dialog renders: toggle position, panel visibility and
 * displayed seconds.
 */
package com.nordetor.ser.presentation.components.dialog.lowdelaydialog

import android.os.Parcelable

import com.nordetor.ser.presentation.SERState

import kotlinx.parcelize.Parcelize

sealed class LowDelayDialogState : SERState() {
    @Parcelize
    data class Switch(
        val isChecked: Boolean
    ) : LowDelayDialogState(), Parcelable

    @Parcelize
    data class LowDelayShow(
        var isEnable: Boolean
    ) : LowDelayDialogState(), Parcelable {
        constructor() : this(isEnable = false)
    }

    /**
     * seconds is a var, so the view model can change a held instance in place.
     */
    @Parcelize
    data class LowDelay(var seconds: Int) : LowDelayDialogState(), Parcelable {
        constructor() : this(0)
    }
}
