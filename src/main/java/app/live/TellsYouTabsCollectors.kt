package app.live

import ads.SwitchCallbackFunction
import app.result.Result
import app.zipline.ArrayCallback
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the "tells you" tabs read from the cover pages: an error goes to [onError]; the tabs
 * go on to [useCase], which sorts them and hands them to [onTabs]. No tabs count as an empty list.
 * [kind] names the path in the shared dispatch scheme (1: the tabs of the live cover).
 */
class TellsYouTabsStateCollector(
    private val useCase: TellsYouTabsInvokeUseCase,
    private val onError: ArrayCallback,
    private val onTabs: SwitchCallbackFunction,
    private val kind: Int
) : FlowCollector<Result<List<SerTellYouTabEntity>?>> {
    override suspend fun emit(value: Result<List<SerTellYouTabEntity>?>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> useCase.executeSuspend(onError, onTabs, value.data.orEmpty())
        }
    }
}

/**
 * Receives the sorted "tells you" tabs: an error goes to [onError], the tabs to [onTabs].
 * [kind] names the path in the shared dispatch scheme (1: the tabs of the live cover).
 */
class TellsYouTabsResultCollector(
    private val onError: ArrayCallback,
    private val onTabs: SwitchCallbackFunction,
    private val kind: Int
) : FlowCollector<Result<List<SerTellYouTabEntity>>> {
    override suspend fun emit(value: Result<List<SerTellYouTabEntity>>) {
        when (value) {
            is Result.Error -> onError(value.error)
            is Result.Success -> onTabs(value.data)
        }
    }
}
