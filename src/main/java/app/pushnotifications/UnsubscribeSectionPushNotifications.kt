/*
 * Removes the push tags tied to a favourite section's notifications. invoke starts collecting the
 * section notifications flow; on the first emission, a success turns each notification into a tag
 * built from the section's normalized name and the notification id, while an error removes
 * nothing, and in both cases the collecting job is then cancelled.
 */
package app.pushnotifications

import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import app.result.Result
import app.result.Result.Error
import app.result.Result.Success
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.context.GlobalContext

class UnsubscribeSectionPushNotifications : CoroutineLauncher() {

    private val favouritesSource by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<NotificationsRepository>() }
    private val pushRepository by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<AlertTagsRepository>() }

    private var unsubscribeJob: Job? = null

    fun invoke(section: FavouriteSectionEntity) {
        unsubscribeJob =
            launch {
                favouritesSource.observeSectionNotifications()
                    .collect(SectionNotificationsCollector(section))
            }
    }

    private inner class SectionNotificationsCollector(
        private val section: FavouriteSectionEntity,
    ) : FlowCollector<Result<List<NotificationEntity>>> {

        override suspend fun emit(value: Result<List<NotificationEntity>>) {
            when (value) {
                is Error -> {}
                is Success -> {
                    // For a section normalized as news and a notification id of 7, the tag is
                    // news_7.
                    pushRepository.removeTags(value.data.map { String.format("%s_%s", section.normalizedName, it.id) }, true)
                }
            }
            // Cancelling the collector's own job stops the flow after a single emission, so later
            // updates never remove tags.
            currentCoroutineContext()[Job]?.cancel()
        }
    }
}
