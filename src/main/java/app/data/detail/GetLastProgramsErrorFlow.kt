/*
 * Ends a failed request by stopping the repository's current trace and emitting an unknown error
 * result to the collector.
 */
package app.data.detail

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/** Error de últimos programas. */
class GetLastProgramsErrorFlow(
    private val repository: ProgramDetailRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Nothing>>, cause: Throwable? = null) {
        repository.trace.stop()
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
