package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.tasks.DependencyContainer
import app.di.ComponentProvider
import app.favourites.ObserveFavouritesVideos
import app.followed.GetFollowedVideos
import kotlinx.coroutines.cancel
import app.screen.SERViewModel
import app.callbacks.SwitchCallback
import podcast.list.MultiFunction

class VideoListViewModel(analyticsManager: AnalyticsManager) :
    SERViewModel<VideoListState, VideoListAction>(analyticsManager) {

    /**
     * Reading this before the first result arrives throws an uninitialized-property exception.
     */
    lateinit var videos: List<VideoModel>

    val dataLoaded = MutableLiveData<VideoListState.DataLoaded>()

    // Resolved from the global dependency container on first use
    private val lazyDependency by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.get().container as DependencyContainer).rootScope()
            .get(null, ObserveFavouritesVideos::class, null) as ObserveFavouritesVideos
    }

    /** Fetches the saved videos' details from their ids. */
    private val followedVideos by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.get().container as DependencyContainer).rootScope()
            .get(null, GetFollowedVideos::class, null) as GetFollowedVideos
    }

    /**
     * Fetches the saved videos' details from their ids and shows them (case 7 of
     * app.detail.audio.ActionDispatcher): an empty result through SwitchCallback case 12, a list
     * through MultiFunction kind 1.
     */
    val listHelper by lazy(LazyThreadSafetyMode.NONE) { VideosContentItem(SwitchCallback(this, 12), MultiFunction(this, 1)) }

    init {
        // Registers the LiveData with the base view model so the fragment receives its states.
        this.liveDataSources.add(dataLoaded)
        // Failures are dropped, so the screen keeps its prior state. The programme name stands as
        // the video's author.
        this.lazyDependency.start({ }) { ids ->
            followedVideos.fetchVideos(ids, { }) { entities ->
                val videoList = entities.map {
                    VideoModel(it.videoId, it.image, it.name, it.programName, it.url, it.tagProgramName, it.tagSectionName, it.tagRadioStationName)
                }
                videos = videoList
                // postValue is used because the callback may run off the main thread. Several
                // posts before dispatch deliver only the latest list.
                dataLoaded.postValue(VideoListState.DataLoaded(videoList))
            }
        }
    }

    fun trackEvent(typeOfClick: String?, dataButton: String, id: String, title: String, enable: Boolean, duration: String, typeOfElement: String, infoText: String?) {
        analyticsManager.trackElementClick(typeOfClick,
            dataButton,
            enable,
            id,
            title,
            duration,
            typeOfElement,
            "no tenemos esa información","")
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the favourites observation so it does not outlive this view model.
        lazyDependency.cancel(null)
    }

}
