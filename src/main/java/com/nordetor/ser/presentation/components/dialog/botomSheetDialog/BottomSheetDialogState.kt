/*
 * Holds the bottom-sheet dialog's state. Its parcelable DalriRa case carries the message text, and
 * the no-argument form gives empty text.
 */
package com.nordetor.ser.presentation.components.dialog.botomSheetDialog

import android.os.Parcelable

import com.nordetor.ser.presentation.SERState

import kotlinx.parcelize.Parcelize

sealed class BottomSheetDialogState : SERState() {

    @Parcelize
    data class DalriRa(
        val dalriRaText: String
    ) : BottomSheetDialogState(), Parcelable {

        constructor() : this(dalriRaText = "")
    }
}
