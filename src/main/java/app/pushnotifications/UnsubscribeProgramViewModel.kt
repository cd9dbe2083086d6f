/*
 * Removes a program's alert tags for every program notification, acting on one result only.
 * unsubscribe launches a coroutine, stores its Job and collects the service's program notification
 * flow. The collector builds one tag per notification and passes the tags to the alert tags
 * repository with true as the second argument. It then cancels the coroutine, so later emissions
 * are ignored. An error result also cancels the collection, without removing anything.
 */
package app.pushnotifications

import usecase.CoroutineLauncher
import app.result.Result
import app.di.ComponentProvider
import app.notifications.AlertTagsRepository
import app.notifications.NotificationsRepository
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class UnsubscribeProgramViewModel : CoroutineLauncher() {

    var job: Job? = null
    val service: NotificationsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, NotificationsRepository::class, null)
    }

    val repository: AlertTagsRepository by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getComponent().container.rootScope
                .get(null, AlertTagsRepository::class, null)
    }


    fun unsubscribe(program: ProgramEntity) {
        // Each call overwrites job without cancelling one that is still running.
        job = launch {
            service.observeProgramNotifications()
                .collect(UnsubscribeProgramCollector(this@UnsubscribeProgramViewModel, program))
        }
    }


    private class UnsubscribeProgramCollector(private val viewModel: UnsubscribeProgramViewModel, private val program: ProgramEntity) : FlowCollector<Result<List<NotificationEntity>>> {

        override suspend fun emit(value: Result<List<NotificationEntity>>) {
            when (value) {
                is Result.Error -> {
                    val error: ErrorEntity = value.error
                    // Inside this suspend function, coroutineContext is that of the collecting
                    // coroutine, so this cancels the job launched in unsubscribe.
                    coroutineContext[Job]?.cancel()
                }
                is Result.Success<*> -> {

                    val data = value.data as List<NotificationEntity>

                    val tags = arrayListOf<String>()

                    for (notification in data){
                        if(notification.automatic){
                            // Automatic notifications are tagged with a programs prefix and the
                            // programId, e.g. programId 40 and notification id 5 give
                            // "programs_40_5"; the others use the normalized name, e.g.
                            // "morning_5".
                            tags.add("programs_${program.programId}_${notification.id}")
                        } else {
                            tags.add("${program.normalizedName}_${notification.id}")
                        }
                    }

                    viewModel.repository.removeTags(tags, true)

                    coroutineContext[Job]?.cancel()

                }
            }
        }
    }

}
