/*
 * Turns any thrown error into a single Unknown error result and emits it to the given flow
 * collector.
 */
package app.interest2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitter {
    suspend fun emitUnknown(collector: FlowCollector<Result<Any>>, throwable: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
