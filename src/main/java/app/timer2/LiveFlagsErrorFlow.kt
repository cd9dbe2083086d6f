/*
 * Error handler for the live flag flow that emits one Unknown error downstream, regardless of the
 * cause.
 */
package app.timer2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class LiveFlagsErrorFlow {

    suspend operator fun invoke(
        collector: FlowCollector<Result<Int>>,
        cause: Throwable,
    ) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
