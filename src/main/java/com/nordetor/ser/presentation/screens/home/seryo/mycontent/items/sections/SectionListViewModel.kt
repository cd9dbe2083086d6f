/*
 * Loads the user's followed sections and publishes them for the list screen. At construction it
 * starts the favourite-sections observer, and every id list that observer emits is passed to
 * GetFollowedSections. The returned entities are mapped to SectionModel, kept in sections and
 * posted as DataLoaded on sectionListLiveData. Errors from both callbacks are discarded. The
 * unsubscribe use case is exposed for the fragment, analytics helpers wrap AnalyticsManager, and
 * onCleared cancels the observer.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.favourites.ObserveFavouritesSections
import app.followed.GetFollowedSections
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import util.ClassNameHelper
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import app.pushnotifications.UnsubscribeSectionPushNotifications
import app.screen.SERViewModel

class SectionListViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<SectionListState, SectionListTransition>(analyticsManager) {

    /**
     * Dependencies come from the global Koin container on first use. NONE skips locking, so first
     * access must stay on one thread, as it does in init.
     */
    private val repository: ObserveFavouritesSections by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<ObserveFavouritesSections>()
    }
    val unsubscribeSectionPushNotifications: UnsubscribeSectionPushNotifications by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<UnsubscribeSectionPushNotifications>()
    }

    /**
     * postValue lets the repository callback deliver from any thread. It is registered in
     * liveDataSources during init.
     */
    val sectionListLiveData = MutableLiveData<SectionListState.DataLoaded>()
    /** The same holder as the loaded-sections callback (LambdaCallback kind 6) sets it. */
    val dataLiveData: MutableLiveData<SectionListState.DataLoaded> get() = sectionListLiveData
    /**
     * The last mapped list. It is null until the first fetch completes and is replaced on every
     * update.
     */
    var sections: List<SectionModel>? = null

    fun trackSectionClick(dataButton: String) {
        analyticsManager.trackButtonClick(
            "Ir a seccion",
            dataButton,
            true,
            ClassNameHelper.getName(SectionListViewModel::class)
        )
    }

    // hasPodcastOrPrograma and contentLength are ignored: fixed values are always sent
    fun trackAction(action: String?, dataButton: String, id: String, title: String, hasPodcastOrPrograma: Boolean,
                    duration: String, typeOfElement: String, contentLength: String?) {

        analyticsManager.trackElementClick(
            action,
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
        // repository is cancelled as a coroutine scope, which ends the observation started in
        // init.
        repository.cancel(null)
    }

    /** Fetches the followed sections' details from their ids. */
    private val followedSections: GetFollowedSections by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<GetFollowedSections>()
    }

    /**
     * Runs after the properties declared above it, so the delegates for sectionListLiveData and
     * followedSections already exist. contentItem, declared below, is not yet set here.
     */
    init {
        liveDataSources.add(sectionListLiveData)
        repository.start({ _ -> }) { ids ->
            followedSections.fetchSections(ids, { _ -> }) { entities ->
                val sectionList = entities.map {
                    // Positional mapping: an entity with programName Rock and id 7 yields title
                    // Rock, id 7 and a blank programName slot, while programImage fills urlImage.
                    SectionModel(it.programImage, it.podcastImage, it.programName, it.id, "", it.normalizedName, it.programId, it.programPresenter)
                }
                sections = sectionList
                // If several lists are posted before the main thread runs, observers see only the
                // latest one.
                sectionListLiveData.postValue(SectionListState.DataLoaded(sectionList))
            }
        }
    }

    /** Fetches the followed sections' details from their ids and shows them (case 9 of ads.SwitchFunction). */
    val contentItem = SectionsLoader()

    inner class SectionsLoader {
        val lazyLoader = lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<GetFollowedSections>() }

        /** Errors are dropped, so the screen keeps its prior state. */
        fun manageError(error: ErrorEntity) = Unit

        // Same mapping and publishing as the init callback; as an inner class it writes the outer
        // sections.
        fun manageSectionsSuccess(entities: List<FavouriteSectionEntity>) {
            val sectionList = entities.map {
                SectionModel(it.programImage, it.podcastImage, it.programName, it.id, "", it.normalizedName, it.programId, it.programPresenter)
            }
            sections = sectionList
            sectionListLiveData.postValue(SectionListState.DataLoaded(sectionList))
        }
    }
}
