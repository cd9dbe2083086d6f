/*
 * Holds an alert tags repository, resolved lazily from the global Koin context, plus a job slot
 * for coroutine work.
 */
package app.pushnotifications

import app.notifications.AlertTagsRepository
import usecase.CoroutineLauncher
import kotlinx.coroutines.Job
import org.koin.core.context.GlobalContext

class GetPushNotifications : CoroutineLauncher() {

    val pushRepository by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<AlertTagsRepository>() }
    var job: Job? = null
}
