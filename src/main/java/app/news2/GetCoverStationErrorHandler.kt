/*
 * Turns any exception caught from the station flow into one emitted Result.Error carrying
 * ErrorEntity.Unknown, whatever the exception was.
 */
package app.news2

import app.result.Result
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCoverStationErrorHandler {
    suspend operator fun invoke(
        state: FlowCollector<Result<List<NewsCoverEntity>>>,
        error: Throwable
    ) {
        state.emit(Result.Error(ErrorEntity.Unknown))
    }
}
