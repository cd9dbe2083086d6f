/*
 * Calls getLastPrograms, maps its response with ResponseMapper.toResult and emits that Result
 * unchanged.
 */
package app.melvatra

import app.network2.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal suspend fun podcastLastProgramsFlowCollector(
    collector: FlowCollector<Result<*>>,
    repository: MelvaTraRepository,
    podcastId: String,
    programType: String
) {
    // Only podcastId and programType vary here; the other four arguments are fixed.
    val result = repository.service.getLastPrograms(podcastId, "", "", 1, 20, programType)
    ResponseMapper.toResult(result).also {
        collector.emit(it)
    }
}
