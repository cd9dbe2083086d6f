package app.live

import usecase.CoroutineLauncher
import app.live.LiveCallbackCollector as LiveDataResultCollector
import app.interest2.ResultHandler
import app.repository.ContentDataSource
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers

class GetLiveData(private val repository: ContentDataSource) : CoroutineLauncher() {

    /** Delivers the given data as a success; any failure on the way is reported as an unknown error. */
    suspend fun handleValue(
        completion: (ErrorEntity) -> Unit,
        success: (List<LiveDataEntity>) -> Unit,
        data: List<LiveDataEntity>
    ) {
        // Only the builder and catch run in Dispatchers.Default. Collection, including the callbacks, stays in
        // the caller's coroutine. Exceptions thrown by those callbacks bypass catch.
        flow<Result<List<LiveDataEntity>>> { emit(Result.Success(data)) }
            .catch { this.emit(Result.Error(ErrorEntity.Unknown)) }
            .flowOn(Dispatchers.Default)
            .collect(LiveDataResultCollector(completion, success, 1))
    }

    /**
     * Returns at once. Results reach the callbacks later, once for every item the repository flow
     * emits.
     */
    fun execute(
        radioStationId: String,
        currentProgramId: String?,
        completion: (ErrorEntity) -> Unit,
        success: (List<LiveDataEntity>) -> Unit
    ) {
        launch {
            // Success keeps its data and Error keeps its error. The when must stay exhaustive over
            // Result.
            repository.getLiveData(radioStationId, currentProgramId)
                .map { result ->
                    when (result) {
                        is Result.Success -> Result.Success(result.data)
                        is Result.Error -> Result.Error(result.error)
                    }
                }
                .collect(ResultHandler(this@GetLiveData, completion, success, 1))
        }
    }

    /**
     * The broadcasts of [radioStationId] at [date] (ISO 8601, e.g. "2024-05-02T08:30:00Z"): the
     * player's live programme. Returns at once; results reach the callbacks as in [execute].
     */
    fun fetch(
        radioStationId: String,
        date: String,
        completion: (ErrorEntity) -> Any?,
        success: (List<LiveDataEntity>) -> Any?
    ) {
        launch {
            repository.getLiveDataAt(radioStationId, date)
                .collect(ResultHandler(this@GetLiveData, completion, success, 1))
        }
    }
}
