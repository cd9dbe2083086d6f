package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import followed.FollowedPodcastsUseCase
import org.koin.core.context.GlobalContext
import app.screen.SERViewModel
import subscriptions.SubscriptionRepository

class OriginalPodcastListViewModel(
    private val analyticsManager: AnalyticsManager

) : SERViewModel<OriginalPodcastListState, OriginalPodcastListTransition>(analyticsManager) {
    val dataLoaded = v<OriginalPodcastListState.DataLoaded>()
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access must not race across threads.
     */
    val podcastUseCaseLazy = lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<FollowedPodcastsUseCase>() }
    private val podcastRepositoryLazy = lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<SubscriptionRepository>() }
    /**
     * Created before init runs. switchState receives empty results and onPodcastsUpdated non-empty
     * ones, and both post to dataLoaded.
     */
    val presenter = OriginalPodcastListPresenter(::switchState, ::onPodcastsUpdated)
    private var podcasts: List<OriginalPodcastModel>? = null

    init {

        liveDataSources.add(dataLoaded)
        eventLiveData.postEvent(OriginalPodcastListTransition.Loading(true))
        val followPodcast = requirePodcastUseCase()
        followPodcast.getList(
            ::onError, ::onError2
        )
        // Posted as soon as getList returns, not when one of its callbacks runs.
        eventLiveData.postEvent(OriginalPodcastListTransition.Loading(false))
    }

    private fun switchState(loadMoreState: OriginalPodcastListState.DataLoaded) {
        dataLoaded.postState(loadMoreState)

    }

    private fun onPodcastsUpdated(
        state: OriginalPodcastListState.DataLoaded,
        newPodcastList: List<OriginalPodcastModel>?
    ) {
        // A null list keeps the stored podcasts, and the state is posted either way.
        newPodcastList?.let { this.podcasts = it }
        dataLoaded.postState(state)
    }

    fun requirePodcastUseCase() = podcastUseCaseLazy.value

    private fun onError() {

    }

    private fun onError2() {

    }
    fun trackDataButtonClick(
        screenName: String?,
        dataButton: String,
        id: String,
        title: String,
        dataSection: Boolean,
        duration: String,
        typeOfElement: String,
        originProgram: String?,
    ) {
        analyticsManager.trackElementClick(
            screenName,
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
        // Going through requirePodcastUseCase creates the use case here if it was never accessed,
        // so cancel always has an instance.
        requirePodcastUseCase().cancel()
    }
}
