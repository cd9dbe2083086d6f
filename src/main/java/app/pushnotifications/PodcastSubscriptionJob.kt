/*
 * Reads the section notification types and adds one device tag per type for a podcast, then stops.
 * Both repositories come lazily from the subscriber, and the job runs inside the coroutine that
 * PodcastPushSubscriber.subscribe launches.
 */
package app.pushnotifications

import app.result.Result
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.flowOn

internal class PodcastSubscriptionJob(private val subscriber: PodcastPushSubscriber, private val podcast: PodcastEntity) {

    suspend operator fun invoke() {
        // flowOn moves only the upstream flow to Dispatchers.IO. This collect block, and so its
        // cancel calls, run in the launching coroutine.
        subscriber.pushRepository.value.observeSectionNotifications()
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    when (result) {
                        is Result.Error -> {
                            // Either result cancels its own job. As that job runs
                            // this collection, only the first emission is handled.
                            currentCoroutineContext()[Job]?.cancel()
                        }
                        is Result.Success -> {
                            subscriber.pushManager.value.addTags(result.value.map { id ->
                                when (id.automatic) {
                                    // With podcast.id 42 and type id news, an automatic type gives
                                    // programs_42_news. Otherwise a normalizedName of morning
                                    // gives morning_news.
                                    true -> "programs_%s_%s".format(podcast.id, id.id)
                                    false -> "%s_%s".format(podcast.normalizedName, id.id)
                                }
                            })
                            currentCoroutineContext()[Job]?.cancel()
                        }
                    }
                }
    }
}
