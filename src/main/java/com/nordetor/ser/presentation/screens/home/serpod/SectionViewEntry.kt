/*
 * Parcelable list entry that wraps a section with two flags, interest and withInterestId; being
 * sealed, SectionEntry is its only subtype here.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.ser.common.entities.SectionEntity
import kotlinx.parcelize.Parcelize

@Keep
sealed class SectionViewEntry: Parcelable {

    @Parcelize
    data class SectionEntry(
        val interest: Boolean,
        val section: SectionEntity,
        val withInterestId: Boolean
    ) : SectionViewEntry()
}
