/*
 * Turns the section notifications observed through the view model's service into alert tags for
 * one section and hands them to the view model's push repository. The collector reacts to the
 * first emitted result and then cancels its own coroutine job, which ends the collection started
 * in invoke.
 */
package app.pushnotifications

import app.result.Result
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class SubscribeSectionCoroutine(val viewModel: SubscribeSectionViewModel, val section:FavouriteSectionEntity) {

    suspend operator fun invoke() {

        // Both collector branches cancel the job running this collection, so only
        // the first result is handled.
        viewModel.sectionService.observeSectionNotifications().collect(SubscribeSectionCollector(viewModel, section))

    }

    private class SubscribeSectionCollector(private val viewModel: SubscribeSectionViewModel, private val section:FavouriteSectionEntity) : FlowCollector<Result<List<NotificationEntity>>> {

        override suspend fun emit(value: Result<List<NotificationEntity>>) {
            when (value) {
                is Result.Error -> {
                    val error: ErrorEntity = value.error
                    currentCoroutineContext()[Job]?.cancel()
                }
                is Result.Success<*> -> {

                    // Success is matched with a star projection, so the payload is cast back to a
                    // notification list.
                    val data = value.data as List<NotificationEntity>

                    val tags = arrayListOf<String>()

                    for (notification in data){
                        // Each tag joins the section's normalized name and the notification id
                        // with an underscore, e.g. name "news" and id "7" give "news_7".
                        tags.add("${section.normalizedName}_${notification.id}")
                    }

                    // An empty notification list still calls addTags, with an empty list.
                    viewModel.pushRepository.addTags(tags)

                    currentCoroutineContext()[Job]?.cancel()

                }
            }
        }
    }

}
