/*
 * Turns any failure in the search results flow into an Unknown error result, without looking at
 * the thrown cause.
 */
package app.search

import app.result.Result
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler of the search program results flow of [SearchRepository].
 */
class SearchProgramErrorCollector(
    private val repository: SearchRepository
) {
    suspend fun invoke(
        collector: FlowCollector<Result<List<SearchProgramEntity>>>,
        cause: Throwable
    ) {
        // The collector's own stop calls are skipped when the search call throws, so the shared
        // trace is stopped here.
        repository.trace.stop()
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
