/*
 * Loads a cover entity through a coroutine flow and reports it to error or success callbacks.
 * fetchCover builds the flow from GetCoverFlow, runs it on the IO dispatcher and hands results to
 * a state collector, while handleResponse wraps an already loaded entity in Result.Success and
 * routes it through CoverResultCollector.
 */
package app.cover

import usecase.CoroutineLauncher
import app.repository.CoverErrorHandler
import app.repository.CoverRepository
import app.repository.GetCoverFlow
import app.cover.CoverStateCollector as StateCollector
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.SerCoverEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetCover(
    private val repository: CoverRepository
) : CoroutineLauncher() {
    fun fetchCover(
        errorLiveData: (ErrorEntity) -> Unit,
        response: (SerCoverEntity) -> Unit
    ) {
        launch {
            // The first catch sits above flowOn, so it runs on IO; the second runs in the
            // launching coroutine and also catches anything the first handler throws.
            flow { GetCoverFlow(repository)(this) }
                .catch { CoverErrorHandler()(this, it) }
                .flowOn(Dispatchers.IO)
                .catch { GetCoverTransform()(this, it) }
                .collect(StateCollector(this@GetCover, errorLiveData, response))
        }
    }

    suspend fun handleResponse(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (SerCoverEntity) -> Unit,
        response: SerCoverEntity
    ) = flow<Result<SerCoverEntity>> { emit(Result.Success(response)) }.catch { emit(Result.Error(ErrorEntity.Unknown)) }
        .flowOn(Dispatchers.Default)
        .collect(CoverResultCollector(onError, onSuccess))

    class CoverResultCollector<T>(
        private val onError: (ErrorEntity) -> Unit,
        private val onSuccess: (SerCoverEntity) -> Unit
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Any value that is not a Result fails this cast, so T must be a Result type.
            when (val result = value as Result<*>) {
                is Result.Error -> onError(result.error)
                is Result.Success<*> -> onSuccess(result.data as SerCoverEntity)
            }
        }
    }
}
