/*
 * Resolves the alert tags repository from the Koin context on first access only, without thread
 * synchronisation.
 */
package app.pushnotifications

import app.notifications.AlertTagsRepository
import usecase.CoroutineLauncher
import org.koin.core.context.GlobalContext

class LazyRepositoryHolder: CoroutineLauncher() {

    private val repository by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<AlertTagsRepository>()
    }
}
