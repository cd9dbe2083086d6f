/*
 * Emits one unknown-error Result to the collector for any thrown cause, so the flow ends in an
 * error value rather than an exception.
 */
package app.repository

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class NewsBulletinErrorHandler : suspend (FlowCollector<Result<Any>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Any>>, cause: Throwable) {

        collector.emit(
            Result.Error(
                ErrorEntity.Unknown
            )
        )
    }

}
