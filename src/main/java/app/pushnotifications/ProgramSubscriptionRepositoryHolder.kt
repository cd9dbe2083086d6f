/*
 * Holds an alert tags repository that is looked up in the app's root dependency scope on first
 * read, without locking.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository

class ProgramSubscriptionRepositoryHolder: CoroutineLauncher() {

    val repository: AlertTagsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope.get(null, AlertTagsRepository::class, null)
    }

}
