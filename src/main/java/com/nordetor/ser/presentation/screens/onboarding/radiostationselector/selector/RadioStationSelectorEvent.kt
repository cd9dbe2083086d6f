/*
 * Closed set of transitions the radio station selector emits, all reported as SERTransition
 * successes; only Suscribe carries data, a list of favourite stations plus an isProgram flag that
 * defaults to false.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector

import app.screen.SERTransition
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

sealed class RadioStationSelectorEvent : SERTransition.Success() {

    object LoadingEvent : RadioStationSelectorEvent()

    object RetryEvent : RadioStationSelectorEvent()

    object EmptyEvent : RadioStationSelectorEvent()

    object RefreshEvent : RadioStationSelectorEvent()

    object DismissEvent : RadioStationSelectorEvent()

    /**
     * isProgram has a default, so callers must name stationsFav when they leave the flag out.
     */
    data class Suscribe(val isProgram: Boolean = false, val stationsFav: List<RadioStationEntity>) : RadioStationSelectorEvent()

}
