/*
 * Declares a parcelable view entry type, kept by @Keep, whose one case holds an Int title.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class ProgramListViewEntry : Parcelable {
    @Parcelize
    data class ProgramList(val title: Int) : ProgramListViewEntry()
}
