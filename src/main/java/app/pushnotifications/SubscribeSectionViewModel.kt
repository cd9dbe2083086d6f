/*
 * Starts a background subscription of one section's notification tags. The notifications and alert
 * tags repositories are resolved lazily from the root scope when the coroutine first reads them,
 * and execute keeps the launched Job in job.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import kotlinx.coroutines.Job

class SubscribeSectionViewModel : CoroutineLauncher() {

    /**
     * Each execute call overwrites this, and the earlier job is not cancelled here.
     */
    var job: Job? = null
    val sectionService: NotificationsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, NotificationsRepository::class, null)
    }

    val pushRepository: AlertTagsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, AlertTagsRepository::class, null)
    }

    /** Adds the alert tags of [section] for the user's section notifications; returns at once. */
    fun execute(section: FavouriteSectionEntity) {
        job = launch { SubscribeSectionCoroutine(this@SubscribeSectionViewModel, section)() }
    }
}
