/*
 * Coroutine body that loads the tell-you tabs from the use case's repository and feeds each result
 * to a TellsYouTabsStateCollector. Upstream failures are passed to GetSerTellsYouTabErrorHandler,
 * and loading runs on Dispatchers.IO. ResultMappingCollector re-wraps every value before the state
 * collector sees it.
 */
package app.live

import app.repository.ContentDataSource
import app.repository.GetSerTellsYouTabErrorHandler
import app.repository.GetSerTellsYouTabFlow
import app.result.Result
import app.zipline.ArrayCallback
import ads.SwitchCallbackFunction
import app.live.TellsYouTabsStateCollector as StateCollector
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public class TellsInvokeContinuation(
    public val useCase: TellsYouTabsInvokeUseCase,
    public val params: ArrayCallback,
    public val filter: SwitchCallbackFunction,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        val repository: ContentDataSource = useCase.repository
        val flowSource: Flow<Result<List<SerTellYouTabEntity>?>> = GetSerTellsYouTabFlow(repository)()
        // Only failures from the repository flow reach this catch; exceptions thrown by the
        // collectors below are not caught here.
        val flowTransform: Flow<Result<List<SerTellYouTabEntity>?>> = flowSource.catch { e ->
            with(GetSerTellsYouTabErrorHandler(repository)) { handle(e) }
        }
        val flowOn: Flow<Result<List<SerTellYouTabEntity>?>> =
            flowTransform.flowOn(Dispatchers.IO)
        // Suspends until the flow completes; the collectors run in the caller's context, because
        // flowOn moves only the upstream.
        flowOn.collect(
            ResultMappingCollector(
                StateCollector(
                    useCase, params, filter,
                    1,
                ),
            )
        )
    }
}
