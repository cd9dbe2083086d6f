/*
 * Turns any Throwable into a single emitted Result.Error(ErrorEntity.Unknown), so the exception's
 * type and message never reach the collector.
 */
package app.register2

import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class RegisterErrorFlow : suspend (FlowCollector<Result<Empty>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Result<Empty>>,
        error: Throwable
    ) {
        flow.emit(Result.Error(ErrorEntity.Unknown))
    }
}
