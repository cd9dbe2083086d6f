package app.live

import usecase.CoroutineLauncher
import app.live.LiveCallbackCollector as LiveSignalResultCollector
import app.repository.ContentDataSource
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers

class GetLiveSignal(private val repository: ContentDataSource) : CoroutineLauncher() {

    /** Delivers the given entity as a success; any failure on the way is reported as an unknown error. */
    suspend fun handleValue(
        completion: (ErrorEntity) -> Unit,
        success: (LiveSignalMountsEntity) -> Unit,
        liveSignalEntity: LiveSignalMountsEntity
    ) {
        // Upstream of flowOn, only the single emit and catch use Dispatchers.Default. Failures inside the
        // success or completion callbacks are not turned into Unknown.
        flow<Result<LiveSignalMountsEntity>> { emit(Result.Success(liveSignalEntity)) }
            .catch { this.emit(Result.Error(ErrorEntity.Unknown)) }
            .flowOn(Dispatchers.Default)
            .collect(LiveSignalResultCollector(completion, success, 1))
    }

    /**
     * Returns without waiting. The callbacks fire from the launched coroutine for each result the
     * repository flow emits.
     */
    fun execute(
        stationId: String,
        completion: (ErrorEntity) -> Unit,
        success: (LiveSignalMountsEntity) -> Unit
    ) {
        launch {
            // Each result keeps its kind and its payload.
            repository.getLiveSignal(stationId)
                .map { result ->
                    when (result) {
                        is Result.Success -> Result.Success(result.data)
                        is Result.Error -> Result.Error(result.error)
                    }
                }
                .collect(LiveSignalCollector(this@GetLiveSignal, completion, success))
        }
    }
}
