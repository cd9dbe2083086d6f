package app.cover2

import collectors.CallbackCollector
import app.podcast2.StationProgramsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

class SerPodUseCase (
    val serPodRepository: StationProgramsViewModel
): CoroutineLauncher() {

    /**
     * Emits arg once on the Default dispatcher and delivers it through a CallbackCollector in the
     * caller's context.
     */
    suspend fun fetchAndEmit(
        onFetchSuccess: (Nothing) -> Unit,
        onFetchError: (Nothing) -> Unit,
        arg: List<*>,
    ) {

        flow {
            emit(arg)
        }.catch { }
            .flowOn(Dispatchers.Default)
            .collect(CallbackCollector(onFetchSuccess, onFetchError, 1))
    }

}
