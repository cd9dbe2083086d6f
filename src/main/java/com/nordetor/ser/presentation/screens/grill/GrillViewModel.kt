/*
 * Fetches the current radio station through a use case and publishes it as a FavouriteProgram
 * state on LiveData, which the fragment renders. A fetch starts in init and runs again whenever
 * fetchCurrentStation is called. Failures leave the last published value in place. The fragment
 * fills dates.
 */
package com.nordetor.ser.presentation.screens.grill

import app.radio2.GetCurrentRadioStation
import login.IsLoggedUseCase
import analytics2.AnalyticsManager
import app.screen.SERViewModel
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.presentation.entities.DateViewEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

class GrillViewModel(val getCurrentRadioStation: GetCurrentRadioStation,
                     val logged: IsLoggedUseCase,
                     analyticsManager: AnalyticsManager) :
    SERViewModel<GrillFragmentState, GrillState>(analyticsManager) {

    val dates = arrayListOf<DateViewEntity>()
    val favourite = MutableLiveData<GrillFragmentState.FavouriteProgram>()
    init {
        analyticsManager.section = "Parrilla"
        liveDataSources.add(favourite)
        fetchCurrentStation()
    }

    fun fetchCurrentStation() {
        getCurrentRadioStation.fetchCurrentStation(
            ::failure,
            ::successFavourite
        )
    }

    // Errors are ignored on this screen
    private fun failure(error: ErrorEntity) {
    }

    private fun successFavourite(radiostation: RadioStationEntity) {
        // setValue must run on the main thread, so the use case has to deliver this callback
        // there.
        favourite.setValue(GrillFragmentState.FavouriteProgram(radiostation))
    }

}
