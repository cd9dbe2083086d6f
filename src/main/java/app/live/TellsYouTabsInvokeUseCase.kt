/*
 * Sorts an already loaded list of tell-you tabs and delivers the outcome to a
 * TellsYouTabsResultCollector built from vip, externalSection and 1. The flow is built from
 * TellsYouTabsSortContinuation, guarded by TellsErrorContinuation and collected once. Nothing runs
 * until collect is called.
 */
package app.live

import app.repository.ContentDataSource
import app.result.Result
import usecase.CoroutineLauncher as BaseUseCase
import app.zipline.ArrayCallback
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import ads.SwitchCallbackFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public class TellsYouTabsInvokeUseCase(public val repository: ContentDataSource) : BaseUseCase() {
    public suspend fun executeSuspend(
        vip: ArrayCallback,
        externalSection: SwitchCallbackFunction,
        entities: List<SerTellYouTabEntity>,
    ) {
        val flowSource: Flow<Result<List<SerTellYouTabEntity>>> = flow(
            TellsYouTabsSortContinuation(entities)
        )
        val flowTransform: Flow<Result<List<SerTellYouTabEntity>>> = flowSource.catch(
            TellsErrorContinuation(),
        )
        // Sorting runs on Dispatchers.Default. Any failure, including an empty entities list,
        // reaches TellsYouTabsResultCollector as Result.Error(ErrorEntity.Unknown) rather than as
        // an exception.
        val flowOn: Flow<Result<List<SerTellYouTabEntity>>> = flowTransform.flowOn(Dispatchers.Default)
        // Suspends until the single result has been handed to the collector, which runs in the
        // caller's context rather than on Dispatchers.Default.
        flowOn.collect(
            TellsYouTabsResultCollector(
                vip, externalSection,
                1,
            )
        )
    }
}
