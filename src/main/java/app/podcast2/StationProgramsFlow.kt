/*
 * Catch handler for StationProgramsViewModel's cover-page flow: it stops the owner's trace, then
 * emits an Unknown error in place of a result.
 */
package app.podcast2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class StationProgramsFlow(
    private val owner: StationProgramsViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Nothing>>, throwable: Throwable) {
        owner.trace.stop()
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
