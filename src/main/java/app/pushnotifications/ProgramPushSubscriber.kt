/*
 * Launches a coroutine that adds a program's alert tags through ProgramSubscriptionJob, which
 * reads both lazy repositories from this object.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import app.tasks.DependencyContainer
import com.nordetor.ser.common.entities.ProgramEntity
import kotlinx.coroutines.Job

class ProgramPushSubscriber : CoroutineLauncher() {

    /**
     * Each lookup casts the global container to DependencyContainer and runs only on the first
     * value read, which happens inside the job.
     */
    val pushRepository: Lazy<NotificationsRepository> = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.context().container as DependencyContainer).rootScope()
            .get(null, NotificationsRepository::class, null)
    }
    val pushManager: Lazy<AlertTagsRepository> = lazy(LazyThreadSafetyMode.NONE) {
        (ComponentProvider.Global.context().container as DependencyContainer).rootScope()
            .get(null, AlertTagsRepository::class, null)
    }
    var collectionJob: Job? = null

    /** Adds the alert tags of [program] for the user's program notifications; returns at once. */
    fun execute(program: ProgramEntity) {
        // collectionJob is overwritten here without cancelling an earlier job, which keeps running
        // until its own first emission cancels it.
        collectionJob = launch { ProgramSubscriptionJob(this@ProgramPushSubscriber, program)() }
    }
}
