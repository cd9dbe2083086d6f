package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import app.tasks.DependencyContainer
import kotlinx.coroutines.Job
import com.nordetor.ser.common.entities.programDetail.PodcastEntity

/**
 * Shared state for PodcastSubscriptionJob. It reads both repositories and cancels collectionJob
 * after the first result.
 */
class PodcastPushSubscriber : CoroutineLauncher() {

    val pushRepository: Lazy<NotificationsRepository> = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.context().container as DependencyContainer).rootScope()
            .get(null, NotificationsRepository::class, null)
    }
    /**
     * Resolved from the root scope on first access, without locking.
     */
    val pushManager: Lazy<AlertTagsRepository> = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.context().container as DependencyContainer).rootScope()
            .get(null, AlertTagsRepository::class, null)
    }
    /**
     * Assigned by the launcher. If it stays null, the job's cancel calls do nothing.
     */
    var collectionJob: Job? = null

    /**
     * Adds the podcast's push tags: reads the notification types once and tags the device for
     * each (PodcastSubscriptionJob), keeping the job so it can cancel itself.
     */
    fun subscribe(podcast: PodcastEntity) {
        collectionJob = launch { PodcastSubscriptionJob(this@PodcastPushSubscriber, podcast)() }
    }
}
