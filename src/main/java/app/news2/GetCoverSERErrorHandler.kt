/*
 * Turns an exception caught in a flow into an emitted Result.Error with ErrorEntity.Unknown, so
 * collectors receive a failure value instead of the exception.
 */
package app.news2

import app.result.Result
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCoverSERErrorHandler {
    suspend operator fun invoke(
        state: FlowCollector<Result<List<NewsCoverEntity>>>,
        error: Throwable
    ) {
        state.emit(Result.Error(ErrorEntity.Unknown))
    }
}
