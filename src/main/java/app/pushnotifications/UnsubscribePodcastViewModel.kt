/*
 * Removes a podcast's alert tags for every section notification, acting on one result only.
 * unsubscribe launches a coroutine, stores its Job and collects the service's section notification
 * flow. The collector builds one tag per notification and passes the tags to the alert tags
 * repository with true as the second argument. It then cancels the coroutine, so later emissions
 * are ignored. An error result also cancels the collection, without removing anything.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.result.Result
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class UnsubscribePodcastViewModel : CoroutineLauncher() {

    var job: Job? = null
    val service: NotificationsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, NotificationsRepository::class, null)
    }

    val repository: AlertTagsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, AlertTagsRepository::class, null)
    }


    fun unsubscribe(podcast: PodcastEntity) {
        // Each call overwrites job without cancelling one that is still running.
        job = launch {
            service.observeSectionNotifications()
                    .collect(UnsubscribePodcastCollector(this@UnsubscribePodcastViewModel, podcast))
        }
    }


    private class UnsubscribePodcastCollector(private val viewModel: UnsubscribePodcastViewModel, private val podcast: PodcastEntity) : FlowCollector<Result<List<NotificationEntity>>> {

        override suspend fun emit(value: Result<List<NotificationEntity>>) {
            when (value) {
                is Result.Error -> {
                    val error: ErrorEntity = value.error
                    // Inside this suspend function, coroutineContext is that of the collecting
                    // coroutine, so this cancels the job launched in unsubscribe.
                    coroutineContext[Job]?.cancel()
                }
                is Result.Success<*> -> {

                    val data = value.data as List<NotificationEntity>

                    val tags = arrayListOf<String>()

                    for (notification in data){
                        if(notification.automatic){
                            // Automatic notifications are tagged with a programs prefix and the
                            // podcast id, e.g. podcast id 12 and notification id 3 give
                            // "programs_12_3"; the others use the normalized name, e.g. "show_3".
                            tags.add("programs_${podcast.id}_${notification.id}")
                        } else {
                            tags.add("${podcast.normalizedName}_${notification.id}")
                        }
                    }

                    viewModel.repository.removeTags(tags, true)

                    coroutineContext[Job]?.cancel()

                }
            }
        }
    }

}
