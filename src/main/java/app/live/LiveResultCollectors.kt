package app.live

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each result of a live request to its callbacks: an error to [onError] as it came, the
 * data to [onSuccess]. [kind] names the path in the shared dispatch scheme (1: live data and
 * live signal).
 */
class LiveCallbackCollector<T>(
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (T) -> Unit,
    private val kind: Int
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> onSuccess(value.data)
        }
    }
}

/**
 * Receives the station's signal mounts: an error goes to [onError] as it came; the mounts go
 * through [useCase]'s handleValue to [onSuccess].
 */
class LiveSignalCollector(
    private val useCase: GetLiveSignal,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (LiveSignalMountsEntity) -> Unit
) : FlowCollector<Result<LiveSignalMountsEntity>> {
    override suspend fun emit(value: Result<LiveSignalMountsEntity>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> useCase.handleValue(onError, onSuccess, value.data)
        }
    }
}
