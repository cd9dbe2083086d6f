package app.search

import app.result.Result
import app.network2.toResult
import com.google.firebase.perf.FirebasePerformance
import com.nordetor.ser.common.entities.SearchProgramEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that loads the search program results of [SearchRepository].
 */
class SearchProgramCollector(
    private val repository: SearchRepository,
    private val searchText: String,
    private val page: Int,
    private val itemsPerPage: Int,
) {

    suspend operator fun invoke(collector: FlowCollector<Result<List<SearchProgramEntity>>>) {
        // A new trace replaces any earlier one on each run; each run stops the trace it started,
        // even when overlapping searches share the one field.
        repository.trace = FirebasePerformance.getInstance().newTrace("B01-Resultados buscador")

        repository.trace.run {
            start()
            val result = repository.searchService.searchPrograms(
                searchText = searchText,
                page = page,
                itemsPerPage = itemsPerPage,
                productId = "13"
            ).toResult()

            // Both branches stop the trace before emitting, because emit suspends until downstream
            // handles the value and that time would otherwise be measured.
            when (result) {
                is Result.Error -> {
                    stop()
                    collector.emit(Result.Error(result.error))
                }
                is Result.Success -> {
                    stop()
                    collector.emit(Result.Success(result.data))
                }
            }
        }
    }
}
