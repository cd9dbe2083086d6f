/*
 * Turns a list of followed podcast ids into OriginalPodcastModel items through the injected use
 * case, and reports the result to two callbacks. The use case calls back into manageError or
 * managePodcastSuccess. The mapped list is cached in podcasts, then notifyPodcastsLoaded sends an
 * empty list through onStateChanged and a non-empty one through onPodcastsUpdated.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast

import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.serdata.entities.ErrorEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.followed.FollowedPodcasts as PodcastsUseCase

class OriginalPodcastListPresenter(
    private val onStateChanged: (state: OriginalPodcastListState.DataLoaded) -> Unit,
    private val onPodcastsUpdated: (
        state: OriginalPodcastListState.DataLoaded,
        podcasts: List<OriginalPodcastModel>?
    ) -> Unit
) : KoinComponent {

    /**
     * Resolved from Koin on the first loadPodcasts call; the lazy holder does no locking.
     */
    private val setUseCase by lazy(LazyThreadSafetyMode.NONE) { get<PodcastsUseCase>() }
    private var podcasts: List<OriginalPodcastModel>? = null

    fun loadPodcasts(originalPodcast: List<String>) {
        setUseCase.loadPodcasts(
            originalPodcast,
            ::manageError,
            ::managePodcastSuccess
        )
        // Re-sends the list cached by an earlier success straight away; on the first call podcasts
        // is still null, so nothing is sent. If the use case calls back before returning, the same
        // list goes out twice.
        notifyPodcastsLoaded()
    }

    private fun manageError(error: ErrorEntity) {
        // An error publishes an empty list only while nothing has loaded yet. Once a non-empty
        // list is cached, the error is dropped and the cached list is kept.
        podcasts.let {
            if (it == null || it.isEmpty()) {
                onStateChanged(OriginalPodcastListState.DataLoaded(emptyList()))
            }
        }
    }

    private fun managePodcastSuccess(podcastList: List<PodcastEntity>) {
        podcasts = podcastList.map { entity ->
            OriginalPodcastModel(
                entity.id,
                entity.image.orEmpty(),
                entity.image.orEmpty(),
                entity.name,
                entity.presenter,
                entity.normalizedName.orEmpty()
            )
        }
        notifyPodcastsLoaded()
    }

    private fun notifyPodcastsLoaded() {
        podcasts?.let {
            when {
                // An empty result goes through onStateChanged and never reaches onPodcastsUpdated,
                // so the receiver's own cached list is not replaced by it.
                it.isEmpty() -> onStateChanged(OriginalPodcastListState.DataLoaded(emptyList()))
                else -> onPodcastsUpdated(OriginalPodcastListState.DataLoaded(it), podcasts)
            }
        }
    }
}
