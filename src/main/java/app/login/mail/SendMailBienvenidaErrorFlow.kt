/*
 * Emits a single unknown-error result for any thrown cause, discarding the exception itself, so
 * callers never see its details.
 */
package app.login.mail

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SendMailBienvenidaErrorFlow : suspend (FlowCollector<Result<Empty>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Empty>>, cause: Throwable) {
        collector.emit(
            Result.Error(ErrorEntity.Unknown)
        )
    }
}
