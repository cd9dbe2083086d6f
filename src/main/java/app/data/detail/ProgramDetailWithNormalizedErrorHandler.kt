/*
 * Stops the repository's current trace, then turns any failure of the programme detail flow into a
 * single Result.Error carrying ErrorEntity.Unknown.
 */
package app.data.detail

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class ProgramDetailWithNormalizedErrorHandler(
        private val repository: ProgramDetailRepository
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Nothing>>, e: Throwable) {
        repository.trace.stop()
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
