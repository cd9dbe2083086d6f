/*
 * Loads the programs for a program list screen and publishes them, with a sticky ad, through live
 * data. A ProgramEntry whose selector is set posts the station's name as the title and loads that
 * station's programs. Otherwise all programs are loaded, with no title. Programs arrive with nulls
 * removed and a flag that is true only for the station list. The ad is posted separately, and a
 * failure posts an empty list flagged false. Back and Refresh are sent as navigation events, and
 * clearing the view model cancels both use cases' scopes.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.cover2.AllProgramsUseCase
import app.cover2.ProgramsByStationUseCase
import app.screen.SERViewModel
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.cancel

class SerPodProgramListViewModel(
    entry: ProgramViewEntry,
    val getAllPrograms: AllProgramsUseCase,
    val getProgramsByStation: ProgramsByStationUseCase,
    analyticsManager: AnalyticsManager
) : SERViewModel<SerPodProgramListState, SerPodListNavigation>(analyticsManager) {
    val programStateLiveData = MutableLiveData<SerPodProgramListState.ProgramState>()
    val stickyAdStateLiveData = MutableLiveData<SerPodProgramListState.StickyAdState>()

    init {
        // This title live data is held only by liveDataSources; no field refers to it.
        val stateLiveData = MutableLiveData<SerPodProgramListState>()
        liveDataSources.add(stateLiveData)
        liveDataSources.add(programStateLiveData)
        liveDataSources.add(stickyAdStateLiveData)
        // Only ProgramEntry is handled; any other entry posts nothing.
        when (entry) {
            is ProgramViewEntry.ProgramEntry -> {
                if (entry.selector) {
                    val station = entry.station
                    stateLiveData.postValue(
                        SerPodProgramListState.TitleState(station.name)
                    )
                    // Loads the station's programs and its sticky ad
                    getProgramsByStation.run(
                        station,
                        ::failure,
                        { programs -> programStateLiveData.postValue(SerPodProgramListState.ProgramState(programs.filterNotNull(), true)) },
                        { ad -> stickyAdStateLiveData.postValue(SerPodProgramListState.StickyAdState(ad)) }
                    )
                } else {
                    // Loads all programs and the sticky ad
                    getAllPrograms.run(
                        ::failure,
                        { programs -> programStateLiveData.postValue(SerPodProgramListState.ProgramState(programs.filterNotNull(), false)) },
                        { ad -> stickyAdStateLiveData.postValue(SerPodProgramListState.StickyAdState(ad)) }
                    )
                }
            }
        }
    }

    // An error ends the loading with the empty state, as an empty list does
    private fun failure(error: ErrorEntity) {
        programStateLiveData.postValue(SerPodProgramListState.ProgramState(emptyList(), false))
    }

    /** The back button: the screen pops itself. */
    fun back() {
        eventLiveData.value = SerPodListNavigation.Back
    }

    /** The title's action button: the screen is shown again through the refresh action. */
    fun titleAction() {
        eventLiveData.value = SerPodListNavigation.Refresh
    }

    override fun onCleared() {
        super.onCleared()
        getAllPrograms.scope.cancel()
        getProgramsByStation.scope.cancel()
    }
}
