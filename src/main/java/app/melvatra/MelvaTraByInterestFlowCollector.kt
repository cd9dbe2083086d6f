/*
 * Requests one page for an interest id, maps the response with ResponseMapper.toResult, and emits
 * the outcome to the collector.
 */
package app.melvatra

import app.network2.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal suspend fun melvaTraByInterestFlowCollector(
    collector: FlowCollector<Result<*>>,
    repository: MelvaTraRepository,
    interestId: String,
    page: Int
) {
    val result = repository.service.getMelvaTraByInterest(interestId, page)
    ResponseMapper.toResult(result).also {
        // Re-wraps the mapped Error or Success in a new instance before emitting it.
        when (it) {
            is Result.Error -> {
                collector.emit(Result.Error(it.error))
            }

            is Result.Success -> {
                collector.emit(Result.Success(it.data))
            }
        }
    }
}
