/*
 * Parcelable sealed entry passed through the selector flow under entryArg; Origin carries the
 * origin, the origin screen and whether back is allowed.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector

import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.ser.common.entities.OriginEntity

@Keep
sealed class RadioStationSelectorViewEntry : Parcelable {

    @kotlinx.android.parcel.Parcelize
    data class Origin(
        val origin: OriginEntity,
        val originScreen: String,
        val allowBack: Boolean
    ) : RadioStationSelectorViewEntry()
}
