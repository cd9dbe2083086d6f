/*
 * Defines the closed set of CalreRio screen transitions, each a SERTransition success, so a when
 * over them can be exhaustive; most cases carry their own payload, such as a URL or an audio
 * position.
 */
package com.nordetor.ser.presentation.screens.home.calrerio

import app.screen.SERTransition
import com.nordetor.ser.presentation.entities.CoverAudioCardVO

sealed class CalreRioAction: SERTransition.Success() {
    data object RefreshHome : CalreRioAction()
    data class StationSelector(val skipLogin: Boolean = true, val allowBack: Boolean) : CalreRioAction()
    data class FavouriteMessage(val message: Int) : CalreRioAction()
    data class Loading(val show: Boolean = false) : CalreRioAction()

    data class UpdateAudioTime(val audio: CoverAudioCardVO, val audioPosition: Int) : CalreRioAction()

    data class OpenExternalPodcast(val url: String): CalreRioAction()
}
