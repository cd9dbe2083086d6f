/*
 * Calls the repository service's getMelvaTra with a podcast id, maps the response through
 * ResponseMapper.toResult, and emits that Result unchanged.
 */
package app.melvatra

import app.network2.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal suspend fun melvaTraFlowCollector(
    collector: FlowCollector<Result<*>>,
    repository: MelvaTraRepository,
    podcastId: String
) {
    val result = repository.service.getMelvaTra(podcastId)
    ResponseMapper.toResult(result).also {
        collector.emit(it)
    }
}
