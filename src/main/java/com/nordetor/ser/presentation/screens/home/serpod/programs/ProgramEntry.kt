/*
 * Parcelable, @Keep-marked sealed type; its one variant, Program, holds a program id and
 * normalized name, both defaulting to empty.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class ProgramEntry : Parcelable {

    @Parcelize
    data class Program(
        val programId: String = "",
        val programNameNormalized: String = "",
    ) : ProgramEntry()
}
