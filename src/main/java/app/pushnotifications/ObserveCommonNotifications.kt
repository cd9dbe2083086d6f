/*
 * Subscribes to the common notifications flow and forwards every emitted result, success or error,
 * to a caller's callback. The upstream runs on the IO dispatcher, while the callback runs in the
 * launcher's own context.
 */
package app.pushnotifications

import app.notifications.NotificationsRepository
import app.result.Result
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import org.koin.core.context.GlobalContext

class ObserveCommonNotifications : CoroutineLauncher() {
    private val commonNotificationsRepository by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<NotificationsRepository>() }
    var job: Job? = null

    /**
     * Stores the launched collection in job so a caller can cancel it; the coroutine runs until
     * the flow completes or that job is cancelled.
     */
    fun start(onResult: ((Result<List<NotificationEntity>>) -> Unit)) {
        job = launch {
            commonNotificationsRepository.commonNotificationsFlow()
                .flowOn(Dispatchers.IO)
                .collect(ObserveCallbackCollector(onResult))
        }
    }

    private class ObserveCallbackCollector(private val callback: ((Result<List<NotificationEntity>>) -> Unit)) : FlowCollector<Result<List<NotificationEntity>>> {
        override suspend fun emit(value: Result<List<NotificationEntity>>) {
            callback(value)
        }
    }
}
