/*
 * Maps any failure in a flow of program-category lists to a single ErrorEntity.Unknown result,
 * ignoring the throwable's details.
 */
package app.interest.repository

import app.result.Result
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ProgramsByInterestAndProductErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<Result<List<ProgramsByCategoryEntity>>>, e: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
