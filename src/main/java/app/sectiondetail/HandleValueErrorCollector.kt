/*
 * Emits one Result.Error with ErrorEntity.Unknown whatever throwable arrives; the throwable's type
 * and message are discarded.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class HandleValueErrorCollector : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(receiver: FlowCollector<Result<*>>, error: Throwable) {
        receiver.emit(Result.Error(error = ErrorEntity.Unknown))
    }
}
