/*
 * Parcelable entry arguments for the search screen; its only variant carries the origin, an
 * optional favourite station and an optional origin screen name, which the fragment reads.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch

import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.parcelize.Parcelize

@Keep
sealed class RadioStationSearchViewEntry: Parcelable {
    @Parcelize
    data class FavoriteStations(
        val origin: OriginEntity,
        val favoriteStation: RadioStationEntity?,
        val originScreen: String?
    ) : RadioStationSearchViewEntry()

}
