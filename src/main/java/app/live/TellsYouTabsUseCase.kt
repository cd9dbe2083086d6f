package app.live

import app.repository.ContentDataSource
import app.bradenia.SerTellsYouContentHandler
import usecase.CoroutineLauncher as BaseUseCase
import app.zipline.ArrayCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public class TellsYouTabsUseCase(public val repository: ContentDataSource) : BaseUseCase() {
    public suspend fun executeSuspend(
        codContent: Int,
        vip: ArrayCallback,
        externalSection: SerTellsYouContentHandler,
        position: List<Any?>,
    ) {
        val flowSource = flow(SerTellsYouValueMapper(codContent, position))
        val flowTransform = flowSource.catch(SerTellsYouErrorHandler())
        // flowOn moves everything upstream of it, so the mapper and error handler run on
        // Dispatchers.Default. The collector still runs in the caller's context.
        val flowOn = flowTransform.flowOn(Dispatchers.Default)
        flowOn.collect(SerTellsYouFlowCollector(vip, externalSection))
    }
}
