/*
 * Makes one cross-podcasts request for the given parent ids through the repository's service. It
 * maps the response with ResponseMapper and emits exactly one Result into the collector.
 */
package app.miviria

import app.network2.ResponseMapper
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class CoverCrossPodcastsContinuation(
    private val repository: CoverMiviRiaRepository,
    private val parentIds: List<String>,
) {
    suspend operator fun invoke(
        flow: FlowCollector<Result<List<MiviRiaParametersEntity>>>
    ) {
        val response = repository.service.getCrossPodcasts(parentIds)
        // Both branches build a new Result that carries the mapped error or data unchanged.
        when (val result = ResponseMapper.toResult(response)) {
            is Result.Error -> flow.emit(Result.Error(error = result.error))
            is Result.Success -> flow.emit(Result.Success(data = result.data))
        }
    }
}
