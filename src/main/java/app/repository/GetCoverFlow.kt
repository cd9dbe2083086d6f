package app.repository

import app.network2.ResponseMapper
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

/**
 * A [GetCoverFlow] is an object that you can use as a Flow for getting the cover.
 *
 * @param repository The repository.
 *
 * @see [CoverRepository]
 */
class GetCoverFlow(private val repository: CoverRepository) {

    /**
     * Invokes the flow, emitting the fetched cover or the error of the request.
     *
     * @see [CoverRepository]
     */
    suspend operator fun invoke(collector: FlowCollector<Result<SerCoverEntity>>) {
        // A failure thrown by the fetch is not caught here and propagates out of invoke to whoever
        // runs the flow.
        val response = repository.service.fetchHomepage()
        // Both branches re-wrap the mapped value, so the collector receives the same success or
        // error that the mapper produced.
        when (val result: Result<SerCoverEntity> = ResponseMapper.toResult(response)) {
            is Result.Success -> collector.emit(value = Result.Success(result.data))
            is Result.Error -> collector.emit(value = Result.Error(result.error))
        }
    }
}
