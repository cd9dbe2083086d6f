/*
 * Holds the size warning's one state, DataLoaded, which carries the size text shown in the dialog
 * body.
 */
package com.nordetor.ser.presentation.screens.download.sizewarning

import android.os.Parcelable

import com.nordetor.ser.presentation.SERState

import kotlinx.parcelize.Parcelize

sealed class SizeWarningState : SERState() {
    @Parcelize
    data class DataLoaded(val size: String) : SizeWarningState(), Parcelable
}
