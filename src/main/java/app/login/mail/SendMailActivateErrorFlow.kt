/*
 * Catches a failure of the flow and emits one generic unknown error, ignoring the cause; its shape
 * matches a Flow catch handler.
 */
package app.login.mail

import app.result.Result
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SendMailActivateErrorFlow : suspend (FlowCollector<Result<Empty>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Empty>>, cause: Throwable) {
        collector.emit(
            Result.Error(ErrorEntity.Unknown)
        )
    }
}
