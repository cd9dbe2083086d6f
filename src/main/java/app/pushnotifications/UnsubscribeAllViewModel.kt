/*
 * Removes stored alert tags that match no known notification, then stops both this class's job and
 * the notification manager's job. The removal runs only once subscribedIds and notifications are
 * both set.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import kotlinx.coroutines.Job

class UnsubscribeAllViewModel : CoroutineLauncher() {

    var job: Job? = null
    var subscribedIds: List<String>? = null
    var notifications: List<NotificationEntity>? = null

    val pushRepository: AlertTagsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
            .get(null, AlertTagsRepository::class, null)
    }

    val pushManager: ObserveCommonNotifications by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
            .get(null, ObserveCommonNotifications::class, null)
    }

    fun removeUnsubscribedNotifications() {

        val subscribed = subscribedIds
        val notificationList = notifications
        // If either list is still null, nothing is removed and no job is cancelled, so a later
        // emission can finish the work.
        if(subscribed == null || notificationList == null){
            return
        }

        // Subscribed tags that match no known notification are removed
        val removedNotificationsIds = subscribed.toMutableList()
        for (n in notificationList) {
           // remove drops only the first equal entry, e.g. subscribed [a, b, b] with a
           // notification id b leaves [a, b].
           removedNotificationsIds.remove(n.id)
        }

        pushRepository.removeTags(removedNotificationsIds, false)
        job?.cancel()
        pushManager.job?.cancel()

    }

}
