package app.automotive.live

import app.repository.ContentDataSource
import usecase.CoroutineLauncher
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetLiveSignalUseCase : CoroutineLauncher {

    val repository: ContentDataSource

    constructor(repository: ContentDataSource) : super() {
        this.repository = repository
    }

    var job: Job? = null

    /**
     * The signal mounts of the station [stationId]: [onResult] gets them, [onError] the reason
     * they could not be read.
     */
    suspend fun requestLiveSignal(
        stationId: String,
        onError: (ErrorEntity) -> Unit,
        onResult: (LiveSignalMountsEntity) -> Unit
    ) {
        repository.getLiveSignal(stationId).collect { result ->
            when (result) {
                is Result.Success -> onResult(result.data)
                is Result.Error -> onError(result.error)
            }
        }
    }

    suspend fun fetchSignals(
        filter: app.auto.LiveSignalListener,
        settings: app.callbacks2.SwitchLambda,
        entity: LiveSignalMountsEntity
    ) {
        // flowOn moves only the upstream work onto the IO dispatcher; collection stays in the
        // caller's context.
        val flow = flow<Result<LiveSignalMountsEntity>> { SignalValueEmitter(entity).emitTo(this) }
            .catch { SignalErrorHandler().handleError(this, it) }
            .flowOn(Dispatchers.IO)

        // Suspends until the flow completes.
        flow.collect { result ->
            when (result) {
                is Result.Success -> filter(result.data)
                is Result.Error -> settings(result.error)
            }
        }
    }
}
