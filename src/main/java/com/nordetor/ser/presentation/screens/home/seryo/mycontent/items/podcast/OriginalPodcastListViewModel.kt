/*
 * Drives the followed-podcast list. In init it starts the followed-podcasts use case and hands the
 * saved ids to the presenter. The presenter answers through switchState and onPodcastsUpdated, and
 * both post to dataLoaded. Loading on and off transitions bracket the start call. onCleared
 * cancels the use case's scope, and trackDataButtonClick forwards a tap to analytics.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.favourites.ObserveFavouritesPodcast as FollowedPodcastsUseCase
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import app.pushnotifications.PodcastPushSubscriber
import app.screen.SERViewModel

class OriginalPodcastListViewModel(
    analyticsManager: AnalyticsManager

) : SERViewModel<OriginalPodcastListState, OriginalPodcastListTransition>(analyticsManager) {
    val dataLoaded = MutableLiveData<OriginalPodcastListState.DataLoaded>()
    /** Adds a saved podcast's push tags when the user switches its alerts on. */
    val pushSubscriptionManager: PodcastPushSubscriber by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<PodcastPushSubscriber>() }
    /**
     * Kept as a Lazy, so requirePodcastUseCase and onCleared both reach the same instance, which
     * init has already created.
     */
    val podcastUseCaseLazy = lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<FollowedPodcastsUseCase>() }
    val presenter = OriginalPodcastListPresenter(::switchState, ::onPodcastsUpdated)
    var podcasts: List<OriginalPodcastModel>? = null

    init {

        liveDataSources.add(dataLoaded)
        eventLiveData.postValue(OriginalPodcastListTransition.Loading(true))
        val followPodcast = requirePodcastUseCase()
        // The saved podcast ids go to the presenter, which fetches and maps them.
        followPodcast.start(
            { onError() }, presenter::loadPodcasts
        )
        // Posted as soon as start returns, not when one of its callbacks runs.
        eventLiveData.postValue(OriginalPodcastListTransition.Loading(false))
    }

    private fun switchState(loadMoreState: OriginalPodcastListState.DataLoaded) {
        dataLoaded.postValue(loadMoreState)

    }

    private fun onPodcastsUpdated(
        state: OriginalPodcastListState.DataLoaded,
        newPodcastList: List<OriginalPodcastModel>?
    ) {
        // A null list leaves the previous cache in place, but the state is still posted.
        newPodcastList?.let { this.podcasts = it }
        dataLoaded.postValue(state)
    }

    fun requirePodcastUseCase() = podcastUseCaseLazy.value

    private fun onError() {

    }

    private fun onError2() {

    }
    fun trackDataButtonClick(
        nameData: String?,
        elementName: String,
        elementCode: String,
        elementType: String,
        hasLink: Boolean,
        episodeDuration: String,
        elementClass: String,
        description: String?,
    ) {
        // The argument order differs from this method's parameters: hasLink comes before
        // elementCode. A null description is replaced by a fixed Spanish placeholder.
        analyticsManager.trackElementClick(
            nameData,
            elementName,
            hasLink,
            elementCode,
            elementType,
            episodeDuration,
            elementClass,
            description ?: "no tenemos esa información",
            ""
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the use case's coroutine scope, so work launched in it stops once this ViewModel
        // is cleared.
        requirePodcastUseCase().scope.cancel()
    }
}
