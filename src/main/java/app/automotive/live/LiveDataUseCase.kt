/*
 * Delivers live data to a pair of callbacks, sending each Error result to onError and each Success
 * result to onSuccess. loadLiveData starts a coroutine through CoroutineLauncher. That coroutine
 * collects the repository's live data flow through LiveDataResultMapper. fetchLiveData sends a
 * list the caller already holds through the same callback pair.
 */
package app.automotive.live

import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import app.repository.ContentDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.result.Result

class LiveDataUseCase(private val repository: ContentDataSource) : CoroutineLauncher() {

    /**
     * Holds the Job from the most recent loadLiveData call. Each call reassigns it, and nothing
     * here cancels the previous job.
     */
    var job: Job? = null

    suspend fun fetchLiveData(
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (liveData: List<LiveDataEntity>) -> Unit,
        liveData: List<LiveDataEntity>
    ) {
        // Emits the given list once as a Success. The catch step turns an exception from upstream
        // into Error(Unknown). flowOn moves that upstream work onto IO, while collect and the
        // callbacks run in the caller's context.
        flow<Result<List<LiveDataEntity>>> { emit(Result.Success(liveData)) }
            .catch { emit(Result.Error(ErrorEntity.Unknown)) }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Error -> onError(result.error)
                    is Result.Success -> onSuccess(result.data)
                }
            }
    }

    fun loadLiveData(
        radioStationId: String,
        urlLiveDataProvider: String?,
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (liveData: List<LiveDataEntity>) -> Unit
    ) {
        // Each repository result is re-wrapped by the mapper before the inner collector sends it
        // to the matching callback.
        job = launch(block = {
            repository
                .getLiveData(
                    radioStationId = radioStationId,
                    urlLiveDataProviderSuffix = urlLiveDataProvider
                )
                .collect(
                    LiveDataResultMapper<List<LiveDataEntity>>(
                        FlowCollector { result ->
                            when (result) {
                                is Result.Error -> onError(result.error)
                                is Result.Success -> onSuccess(result.data)
                            }
                        }
                    )
                )
        })
    }
}
