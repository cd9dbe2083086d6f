/*
 * Runs one observation of the Didomi setting. A callbackFlow hands its producer scope to a
 * DidomiConfigFetcher built from the use case's repository and a CoroutineStartCallback. Upstream
 * exceptions go to DidomiErrorEmitter. The results are collected by a LoginResultCollector that
 * holds the same use case and callbacks.
 */
package app.followed

import app.callbacks.CoroutineStartCallback
import app.firebase.config.DidomiConfigFetcher
import app.firebase.config.DidomiErrorEmitter
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import app.result.Result
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import login.LoginResultCollector

/**
 * [StartObserving]
 *
 * Collects the Didomi setting from the settings repository on the IO dispatcher
 */
class StartObserving(
    private val settingsUseCase: ObserveDidomiConfig,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (Boolean) -> Unit,
) {
    /**
     * Suspends the caller until collection of the flow ends.
     */
    suspend operator fun invoke() =
        callbackFlow<Result<Boolean>> {
            // Because of the flowOn below, this block runs on Dispatchers.IO, while
            // LoginResultCollector runs in the caller's context.
            DidomiConfigFetcher(
                CoroutineStartCallback(settingsUseCase, 4),
                settingsUseCase.settingsRepository
            ).invoke(this)
        }.catch { error ->
            DidomiErrorEmitter().invoke(this, error)
        }.flowOn(
            Dispatchers.IO
        ).collect(
            LoginResultCollector(
                settingsUseCase,
                onError,
                onSuccess,
                4
            )
        )
}
