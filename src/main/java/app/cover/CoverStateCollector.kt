package app.cover

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the cover answer of GetCover.fetchCover: an error goes to onError, a cover is handed on
 * through handleResponse.
 */
class CoverStateCollector(
    private val useCase: GetCover,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (SerCoverEntity) -> Unit
) : FlowCollector<Result<SerCoverEntity>> {

    override suspend fun emit(value: Result<SerCoverEntity>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> useCase.handleResponse(onError, onSuccess, value.data)
        }
    }
}
