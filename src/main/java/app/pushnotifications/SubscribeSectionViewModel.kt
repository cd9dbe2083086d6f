package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import kotlinx.coroutines.Job

class SubscribeSectionViewModel : CoroutineLauncher() {

    /**
     * Set by the launcher and cancelled by the collector once one result is handled.
     */
    var job: Job? = null
    /**
     * Resolved from the root scope on first read, without locking, so first access should come
     * from one thread.
     */
    val sectionService: NotificationsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, NotificationsRepository::class, null)
    }

    val pushRepository: AlertTagsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, AlertTagsRepository::class, null)
    }

}
