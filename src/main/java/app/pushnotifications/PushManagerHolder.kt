/*
 * Holds an AlertTagsRepository that is resolved from the root scope on the first read of
 * pushManager. The initializer runs without locking.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import app.tasks.DependencyContainer

internal class PushManagerHolder : CoroutineLauncher() {

    val pushManager: AlertTagsRepository by lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.context().container as DependencyContainer).rootScope()
            .get(null, AlertTagsRepository::class, null)
    }

}
