/*
 * Screen states the search fragment renders: a list of stations to show, or a logged-in flag that
 * the fragment's rendering does not act on.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch

import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.parcelize.Parcelize

sealed class RadioStationSearchState : SERState() {
    @Parcelize
    data class AllRadioStations(val radioStations: List<RadioStationEntity>) : RadioStationSearchState()
    @Parcelize
    data class LoggedState(val isLogged: Boolean) : RadioStationSearchState()
}
