/*
 * Loads the followed programmes for a list screen and publishes them through LiveData, sending
 * loading events around the start of the load. At construction the view model asks the favourites
 * observer for programme ids. It then asks FollowedPrograms to load those ids and maps each result
 * into a ProgramModel. Every outcome goes through publishPrograms, which stores the list and posts
 * DataLoaded, and that includes either failure callback, which publishes an empty list.
 * Click-tracking methods forward taps to the analytics manager. Clearing the view model cancels
 * the favourites observer.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.favourites.ObserveFavouritesPrograms
import app.followed.FollowedPrograms
import app.pushnotifications.UnsubscribeProgramViewModel
import app.screen.SERViewModel
import app.tasks.DependencyContainer
import app.di.ComponentProvider
import kotlinx.coroutines.cancel
import util.ClassNameHelper
import app.callbacks.CoroutineStartCallback
import app.programs.ProgramListStateCollector

class ProgramListViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<ProgramListState, ProgramScreenState>(analyticsManager) {
    val programListLiveData: MutableLiveData<ProgramListState.DataLoaded> = MutableLiveData()
    /**
     * Each of these three lazies casts the current component container to DependencyContainer and
     * fetches its type from the root scope; NONE mode means first access is not synchronized.
     */
    val programsServiceLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Holder.current().container as DependencyContainer).rootScope()
            .get(null, ObserveFavouritesPrograms::class, null)
    }
    val playableServiceLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Holder.current().container as DependencyContainer).rootScope()
            .get(null, UnsubscribeProgramViewModel::class, null)
    }
    /** Fetches the followed programmes' details from their ids. */
    val followedProgramsLazy = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Holder.current().container as DependencyContainer).rootScope()
            .get(null, FollowedPrograms::class, null)
    }
    /**
     * Both callbacks are given this view model during construction.
     */
    val listDataSource =
        ProgramsContentItem(
            CoroutineStartCallback(this, 7), ProgramListStateCollector(this)
        )
    /**
     * Set only by publishPrograms, so reading it before the first publish throws
     * UninitializedPropertyAccessException.
     */
    lateinit var programs: List<ProgramModel>

    init {
        liveDataSources.add(programListLiveData)
        // Loading(true) is sent before the service calls below start.
        eventLiveData.setValue(ProgramScreenState.Loading(true))
        // A failure publishes the empty list as loaded.
        (programsServiceLazy.value as ObserveFavouritesPrograms).start({ publishPrograms(emptyList()) }) { ids ->
            followedProgramsLazy.value.loadPrograms(ids, { publishPrograms(emptyList()) }) { entities ->
                publishPrograms(entities.map {
                    // The mapping is positional: programImage becomes urlImage, programName
                    // becomes title and programPresenter becomes presenter.
                    ProgramModel(it.programId, it.programImage, it.podcastImage, it.programName, it.programPresenter, it.normalizedName)
                })
            }
        }
        // Sent as soon as start returns, without waiting for either callback to publish.
        eventLiveData.setValue(ProgramScreenState.Loading(false))
    }

    private fun publishPrograms(list: List<ProgramModel>) {
        // Assigned before the LiveData value, so an observer that reads programs sees the same
        // list; LiveData's setValue must run on the main thread.
        programs = list
        programListLiveData.setValue(ProgramListState.DataLoaded(list))
    }

    /** A button tap, tracked under this screen's name. */
    fun trackButtonClick(nameOfButton: String, dataButton: String, valueButton: Boolean) {
        // The screen name is always this class's name, whatever the caller is.
        analyticsManager.trackButtonClick(
            nameOfButton,
            dataButton,
            valueButton,
            ClassNameHelper.getClassName(ProgramListViewModel::class)
        )
    }

    fun trackProgramClick(
        viewScreen: String?,
        dataButton: String,
        id: String,
        title: String,
        favourite: Boolean,
        duration: String,
        typeOfElement: String,
        linkPrevious: String?,
    ) {
        // Reports the tap with a fixed true value, a fixed text and an empty final argument.
        analyticsManager.trackElementClick(
            viewScreen,
            dataButton,
            true,
            id,
            title,
            duration,
            typeOfElement,
            "no tenemos esa información",
            ""
        )
    }

    override fun onCleared() {
        super.onCleared()
        val flow = programsServiceLazy.value as ObserveFavouritesPrograms
        // Cancels the favourites observer started in init, passing no cause.
        flow.cancel(null)
    }

}
