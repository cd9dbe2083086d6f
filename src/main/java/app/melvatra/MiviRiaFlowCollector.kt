/*
 * Fetches getMiviRia for a podcast id through a MiviRiaUrlRepository's service and emits the
 * ResponseMapper.toResult outcome as is.
 */
package app.melvatra

import app.network2.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal suspend fun miviRiaFlowCollector(
    collector: FlowCollector<Result<*>>,
    repository: MiviRiaUrlRepository,
    podcastId: String
) {
    val result = repository.service.getMiviRia(podcastId)
    ResponseMapper.toResult(result).also {
        collector.emit(it)
    }
}
