/*
 * Success transitions handled by the search fragment: Confirm triggers navigation, and Suscribe
 * carries the station for the push dialog.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch

import app.screen.SERTransition
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

sealed class RadioStationSearchTransition : SERTransition.Success() {
    object Confirm : RadioStationSearchTransition()
    data class Suscribe(val favStation: RadioStationEntity) : RadioStationSearchTransition()
}
