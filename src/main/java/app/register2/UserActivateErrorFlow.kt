/*
 * Catch-style handler for activation flows: any Throwable becomes one emitted
 * Result.Error(ErrorEntity.Unknown), typed Result<Any> to match UserActivateFlow.
 */
package app.register2

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class UserActivateErrorFlow : suspend (FlowCollector<Result<Any>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Result<Any>>,
        error: Throwable
    ) {
        flow.emit(Result.Error(ErrorEntity.Unknown))
    }
}
