/*
 * Parcelable list entry that pairs a radio station with a selector flag; being sealed,
 * ProgramEntry is its only subtype here.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.parcelize.Parcelize

@Keep
sealed class ProgramViewEntry: Parcelable {

    @Parcelize
    data class ProgramEntry(
        val selector: Boolean,
        val station: RadioStationEntity
    ) : ProgramViewEntry()
}
