/*
 * Turns any throwable into one Result.Error(ErrorEntity.Unknown) emitted to the given collector,
 * without inspecting the cause.
 */
package ads2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class SerPodListAdsErrorEmitter {
    suspend inline operator fun <T> invoke(
        flowCollector: FlowCollector<Result<T>>,
        cause: Throwable
    ) {
        flowCollector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
