/*
 * Carries the low-delay settings repository for the Didomi observation path and turns a known
 * enabled flag into callback calls. handleResponse wraps the flag in a one-element flow that runs
 * on Dispatchers.Default and is collected in the caller's context. The Success result reaches
 * onSuccess with the flag unchanged.
 */
package app.followed

import usecase.CoroutineLauncher
import app.result.Result
import app.firebase.config.LowDelayRepository
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * [ObserveDidomiConfig]
 *
 * Observes whether Didomi is enabled and reports the result through callbacks
 */
class ObserveDidomiConfig(
    val settingsRepository: LowDelayRepository,
) : CoroutineLauncher() {

    /**
     * Nullable producer scope for Result<Boolean> values; it starts as null.
     */
    var settingsEmitter: ProducerScope<Result<Boolean>>? = null

    suspend fun handleResponse(
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (Boolean) -> Unit,
        enabled: Boolean,
    ) {
        // catch covers only this emitting block. An exception thrown by onSuccess or onFailure
        // during collect therefore reaches the caller instead of becoming Result.Error.
        flow<Result<Boolean>> {
            emit(Result.Success(enabled))
        }.catch { error ->
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(
            Dispatchers.Default
        ).collect { result ->
            when (result) {
                is Result.Success -> onSuccess(result.value)
                is Result.Error -> onFailure(result.error)
            }
        }
    }
}
